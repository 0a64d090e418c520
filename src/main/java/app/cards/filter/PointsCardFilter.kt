package app.cards.filter

import com.braze.models.cards.Card
import app.featureflags.PointsFeature

/**
 * Accepts points cards only if the points feature is enabled
 */
class PointsCardFilter(
    private val pointsFeature: PointsFeature,
) : CardFilter() {

    override fun accepts(card: Card): Boolean {
        // Only links containing "/punkte" depend on the points feature. All other cards pass.
        return card.url.orEmpty().contains("/punkte").not() || pointsFeature.isEnabled()
    }
}

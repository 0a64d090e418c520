/*
 * Rejects cards whose URL contains the stamp-cards offers path unless both TelleNiaFeature checks
 * pass; every other card, including one with no URL, is accepted.
 */
package app.cards.filter

import com.braze.models.cards.Card
import app.featureflags.TelleNiaFeature

/**
 * Checks if app should display stamp cards content card
 */
class TelleNiaCardFilter(
    private val telleNiaPageFeature: TelleNiaFeature,
) : CardFilter() {

    override fun accepts(card: Card): Boolean {
        return when {
            card.url.orEmpty().contains("/offers/stamp-cards") -> telleNiaPageFeature.isEnabled() && telleNiaPageFeature.isPageImplementationEnabled()
            else -> true
        }
    }
}

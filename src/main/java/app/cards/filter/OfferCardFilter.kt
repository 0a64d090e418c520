package app.cards.filter

import app.braze.ContentCardEventLogger
import com.braze.models.cards.Card
import app.offers.contentcards.toContentItem

/**
 * Checks if card can be converted to a content item, unsupported card types are reported
 */
class OfferCardFilter(
    private val offersLogger: ContentCardEventLogger,
) : CardFilter() {

    override fun accepts(card: Card): Boolean {
        // Cards that cannot become a content item are reported and dropped. Every other card
        // passes.
        return when (card.toContentItem()) {
            null -> {
                offersLogger.reportUnsupportedCardType(card)
                false
            }
            else -> true
        }
    }
}

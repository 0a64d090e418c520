package tracking

import app.cards.BrazeCardRepository
import app.promocard.PromoCard

/**
 * Reports the rewards screen's promotion cards to Braze, whose content cards they are: a click on
 * a card or on a link in it, and a card seen in the carousel or opened in a dialog.
 */
class PromotionCardLogging(
    private val brazeCardRepository: BrazeCardRepository,
) {

    fun log(card: PromoCard, destination: String) {
        brazeCardRepository.findCachedCard(card.id)?.logClick()
    }

    fun logView(card: PromoCard, location: String) {
        brazeCardRepository.findCachedCard(card.id)?.logImpression()
    }
}

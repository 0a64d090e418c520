/*
 * Narrows a list of Braze cards to the ones a screen can show, using the injected per-type
 * validators, the supported types and the processor set, and returns plain cards.
 */
package app.contentcards

import app.cards.filter.CardFilter
import app.offers.processing.ContentItemProcessor as CardProcessor
import app.offers.contentcards.applyProcessors
import app.offers.contentcards.filterByTypes
import app.offers.contentcards.filterValid
import app.offers.contentcards.toContentItems
import app.offers.contentcards.unwrapCards
import com.braze.models.cards.Card
import com.renvalio.offers.ui.contentcards.CardType

class CardFilterChain(private val validators: Map<CardType, CardFilter>, private val processors: Set<CardProcessor>) {
    fun filterCards(allCards: List<Card>, supportedTypes: Set<CardType>): List<Card> {
        // The steps run in this order: validators, then type set, then wrapping as content items
        // so the processors can act, then unwrapping back to Card.
        val cards: List<Card> = allCards.filterValid(validators)
            .filterByTypes(supportedTypes)
            .toContentItems()
            .applyProcessors(processors)
            .unwrapCards()

        return cards
    }
}

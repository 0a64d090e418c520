package com.renvalio.offers.scaffold

import app.contentcards.CardFilterChain
import com.braze.models.cards.Card
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.renvalio.offers.ui.contentcards.CardType as ContentCardType

/**
 * Adapter between app-specific logic and [DefaultContentCardsUpdateHandler] from Braze.
 * - [useCase] a [CardFilterChain] that filters the cards supplied in an event.
 * - [cardTypes] the set of card types passed to [useCase] for the implementing class.
 */
abstract class ContentCardsUseCaseUpdateHandlerAdapter(
    useCase: CardFilterChain,
    cardTypes: Set<ContentCardType>
) : DefaultContentCardsUpdateHandler() {
    private val useCase: CardFilterChain = useCase
    private val cardTypes: Set<ContentCardType> = cardTypes

    /**
     * Event cards pass through useCase, limited to the card types fixed at construction; the
     * default handler's own filtering is not run.
     */
    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> {
        return useCase.filterCards(event.allCards, cardTypes)
    }
}

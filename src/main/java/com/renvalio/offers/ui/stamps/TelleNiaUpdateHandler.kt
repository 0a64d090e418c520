/*
 * Configures ContentCardsUseCaseUpdateHandlerAdapter with the injected CardFilterChain and four
 * content card types: stamp card, stamp card promotion card 1, terms and conditions v2 and all
 * participating restaurants card.
 */
package com.renvalio.offers.ui.stamps

import com.renvalio.offers.scaffold.ContentCardsUseCaseUpdateHandlerAdapter
import com.renvalio.offers.ui.contentcards.CardType as ContentCardType
import app.contentcards.CardFilterChain
import javax.inject.Inject

internal class TelleNiaUpdateHandler @Inject constructor(useCase: CardFilterChain) : ContentCardsUseCaseUpdateHandlerAdapter(
    useCase,
    setOf(
        ContentCardType.STAMP_CARD,
        ContentCardType.STAMP_CARD_PROMOTION_CARD_1,
        ContentCardType.TERMS_AND_CONDITIONS_V2,
        ContentCardType.STAMP_CARD_ALL_PARTICIPATING_RESTAURANTS_CARD))

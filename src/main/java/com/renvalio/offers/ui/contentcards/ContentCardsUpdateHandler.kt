/*
 * Hands the injected CardFilterChain and a fixed set of eight card types to the base adapter; the
 * set holds the list fragment's edge-to-edge and full-width types plus ANNIVERSARY.
 */
package com.renvalio.offers.ui.contentcards

import app.contentcards.CardFilterChain
import com.renvalio.offers.scaffold.ContentCardsUseCaseUpdateHandlerAdapter
import javax.inject.Inject

class ContentCardsUpdateHandler @Inject constructor(
    useCase: CardFilterChain
) : ContentCardsUseCaseUpdateHandlerAdapter(
    useCase,
    setOf(
        CardType.TERMS_AND_CONDITIONS,
        CardType.TERMS_AND_CONDITIONS_V2,
        CardType.VOUCHER,
        CardType.PROMOTION_1,
        CardType.PROMOTION_2,
        CardType.RESTAURANT_FTC_OFFER,
        CardType.SECTION_HEADER,
        CardType.ANNIVERSARY
    )
)

/*
 * Lists the user and lifecycle events the screen reports; because the interface is sealed, a when
 * over them needs no else branch.
 */
package com.privomex.rewards.screen

import app.promocard.Item
import app.promocard.PromoCard

sealed interface ScreenEvent {
    data class DisplayCardClick(val card: PromoCard) : ScreenEvent
    data class TileClicked(val tile: Item) : ScreenEvent
    object ModalDismissed : ScreenEvent
    object RetryClicked : ScreenEvent
    data class ModalCardCopyCodeClick(val cardId: String, val promoCode: String) : ScreenEvent
    data class DisplayCardInnerElementsClick(val cardId: String, val destination: String, val trackingContentType: String) : ScreenEvent
    /**
     * Carries a list so several cards seen together are reported in one event.
     */
    data class CardViewed(val cardIds: List<String>) : ScreenEvent
    object ScreenViewed : ScreenEvent
}

package com.privomex.rewards.screen

/**
 * One-off effects the rewards screen's activity carries out.
 */
sealed interface UiEvent {
    data class CopyPromoCode(val promoCode: String) : UiEvent
}

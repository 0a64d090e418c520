/*
 * Describes what the screen shows; only Initial and Content carry a real login flag, while Loading
 * and SignedOut fix it to false.
 */
package com.privomex.rewards.screen

import app.promocard.Card2 as ContentCard

sealed class ScreenState(open val isLoggedIn: Boolean) {
    object Loading : ScreenState(false)
    object SignedOut : ScreenState(false)
    data class Initial(override val isLoggedIn: Boolean) : ScreenState(isLoggedIn)
    data class Content(
        override val isLoggedIn: Boolean,
        val content: List<ContentCard<*>>
    ) : ScreenState(isLoggedIn)
}

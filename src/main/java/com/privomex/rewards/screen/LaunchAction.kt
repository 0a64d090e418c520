/*
 * Models the three ways a launch can go: to a navigation destination, to a card's modal, or to a
 * raw deeplink URL.
 */
package com.privomex.rewards.screen

import app.promocard.DisplayModal
import app.navigation.Destination

sealed interface LaunchAction {
    @JvmInline
    value class LaunchDestination(val destination: Destination) : LaunchAction
    data class LaunchModal(val cardId: String, val displayModal: DisplayModal) : LaunchAction
    @JvmInline
    value class LaunchDeeplink(val url: String) : LaunchAction
}

/*
 * Renders the basket tray button. Both clicks go through the fragment's view model: view-basket
 * sends a back-navigation event, and the tray sends a checkout event.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import basket.ui.composable.BasketTrayButton
import menu.display.DisplayBasketTray
import app.events3.BackNavigationEvent
import app.events3.BasketCheckoutEvent

@Composable
private fun CyneZaTrayContent(basketTray: DisplayBasketTray, fragment: MenuLandingPageFragment) {
    BasketTrayButton(
        basketTray = basketTray,
        onViewBasketClicked = { fragment.viewModel.handleEvent(BackNavigationEvent) },
        onBasketTrayClicked = { fragment.viewModel.handleEvent(BasketCheckoutEvent) }
    )
}

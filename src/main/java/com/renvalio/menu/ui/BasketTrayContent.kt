/*
 * Renders the basket tray button. A view-basket click sends a back-navigation event to the
 * fragment's view model, and a tray click toggles the tray through the fragment.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import basket.ui.composable.BasketTrayButton
import menu.display.DisplayBasketTray
import app.events3.BackNavigationEvent

@Composable
private fun BasketTrayContent(basketTray: DisplayBasketTray, fragment: MenuLandingPageFragment) {
    BasketTrayButton(
        basketTray = basketTray,
        onViewBasketClicked = { fragment.viewModel.handleEvent(BackNavigationEvent) },
        onBasketTrayClicked = { fragment.toggleBasketTray() }
    )
}

/*
 * Refreshes the allowed grid restaurants and routes any events it raises to the view model.
 */
package com.renvalio.menu.ui

private fun MenuLandingPageFragment.updateAllowSetForGridRestaurants() {
    updateAllowSetForGridRestaurants.updateAllowedGridRestaurants(
        resources = resources,
        eventHandler = { viewModel.handleEvent(it) }
    )
}

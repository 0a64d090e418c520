/*
 * Suspends while it collects the view model's navigation events, handing each one to a
 * NavigationCollector.
 */
package com.renvalio.checkout.ui.customerdetails.view

internal class NavigationStateObserver(
    private val fragment: CustomerDetailsFragment
) {
    suspend fun observe() {
        fragment.viewModel.navigationState().collect(NavigationCollector(fragment))
    }
}

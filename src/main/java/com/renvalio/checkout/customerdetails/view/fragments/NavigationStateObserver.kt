/*
 * Suspends while collecting navigation events, handing each to a NavigationEventCollector bound to
 * this fragment.
 */
package com.renvalio.checkout.customerdetails.view.fragments

internal suspend fun CustomerDetailsFragment.observeNavigationState() {
    viewModel.navigationEvents.collect(NavigationEventCollector(this))
}

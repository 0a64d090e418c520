/*
 * Suspends while it collects the view model's location verification state, handing each emission
 * to a LocationVerificationCollector.
 */
package com.renvalio.checkout.ui.customerdetails.view

internal class LocationVerificationObserver(
    private val fragment: CustomerDetailsFragment
) {
    suspend fun observe() {
        fragment.viewModel.locationVerificationState().collect(LocationVerificationCollector(fragment))
    }
}

/*
 * Suspends while the fragment collects its customer details state.
 */
package com.renvalio.checkout.ui.customerdetails.view

internal class UiStateObserver(
    private val fragment: CustomerDetailsFragment
) {
    suspend fun observe() {
        fragment.collectCustomerDetailsState()
    }
}

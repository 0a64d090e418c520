/*
 * Delegates straight to resumeObserveCustomerDetailsState and adds no behaviour of its own.
 */
package com.renvalio.checkout.customerdetails.view.fragments

internal suspend fun CustomerDetailsFragment.observeUiState() {
    resumeObserveCustomerDetailsState()
}

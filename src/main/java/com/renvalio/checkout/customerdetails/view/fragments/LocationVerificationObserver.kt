/*
 * Suspends while collecting location verification states into the fragment's label, until the flow
 * ends or the coroutine is cancelled.
 */
package com.renvalio.checkout.customerdetails.view.fragments

internal suspend fun CustomerDetailsFragment.observeLocationVerificationState() {
    viewModel.locationVerificationState.collect(
        LocationVerificationCollector(this)
    )
}

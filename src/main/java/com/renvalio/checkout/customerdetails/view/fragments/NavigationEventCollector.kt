/*
 * Turns each navigation event wrapper emitted by the view model into one call to the shared
 * navigation handler. That call receives the fragment's activity, view model, navigator and result
 * destinations.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import gw.CustomerDetailsEvent
import gw.ResetEvent
import app.livedata.SingleLiveEvent
import app.checkout.handleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val fragment: CustomerDetailsFragment
) : FlowCollector<SingleLiveEvent<CustomerDetailsEvent>> {
    override suspend fun emit(value: SingleLiveEvent<CustomerDetailsEvent>) {
        handleNavigationState(value)
    }

    private fun handleNavigationState(navigationState: SingleLiveEvent<out CustomerDetailsEvent>) {
        // An already consumed event falls back to a reset
        val navigationEvent = navigationState.consume() ?: ResetEvent
        // requireActivity throws when the fragment is not attached, and the cast fails if the host
        // is any other activity type.
        val customerDetailsActivity = fragment.requireActivity() as CustomerDetailsActivity
        val viewModel = fragment.viewModel
        val navigator = fragment.navigator
        // The fragment's idVerificationDestinationForResult is passed as the wallet setup
        // destination.
        handleNavigationEvent(
            navigationEvent,
            customerDetailsActivity,
            viewModel,
            fragment.mapValidationDestinationForResult,
            onlinePaymentDestinationForResult = fragment.onlinePaymentDestinationForResult,
            navigator = navigator,
            walletSetupDestinationForResult = fragment.idVerificationDestinationForResult,
        )
    }
}

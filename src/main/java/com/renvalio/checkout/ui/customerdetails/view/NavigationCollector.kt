/*
 * Turns each navigation event into a call to handleNavigation, passing the hosting activity, the
 * view model, the validation destination mapping and the navigator.
 */
package com.renvalio.checkout.ui.customerdetails.view

import ba0.SearchResultEvent
import hq.handleNavigation
import jq.NavigationState
import jq.NoNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(
    private val fragment: CustomerDetailsFragment
) : FlowCollector<SearchResultEvent> {

    override suspend fun emit(value: SearchResultEvent) {
        // A null content result becomes NoNavigation, so handleNavigation always receives a state.
        val result = value.contentIfNotHandled() as NavigationState? ?: NoNavigation

        handleNavigation(
            result,
            fragment.requireActivity() as CustomerDetailsActivity,
            fragment.viewModel,
            fragment.mapValidationDestinationForResult,
            fragment.navigator
        )
    }
}

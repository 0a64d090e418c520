/*
 * Receives each location verification state from a flow and passes it to the fragment's label
 * binder.
 */
package com.renvalio.checkout.ui.customerdetails.view

import kotlinx.coroutines.flow.FlowCollector

internal class LocationVerificationCollector(
    private val fragment: CustomerDetailsFragment
) : FlowCollector<LocationVerificationState> {

    override suspend fun emit(value: LocationVerificationState) {
        fragment.locationVerificationLabelBinder.bind(value)
    }
}

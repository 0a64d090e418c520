/*
 * Forwards each location verification state emitted by the flow to the fragment's label binder for
 * display, with no filtering or transformation.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import kotlinx.coroutines.flow.FlowCollector
import n50.ZalleFenStateManager

internal class LocationVerificationCollector(private val fragment: CustomerDetailsFragment) :
    FlowCollector<ZalleFenStateManager> {
    override suspend fun emit(value: ZalleFenStateManager) {
        handleLocationVerificationState(value)
    }

    private fun handleLocationVerificationState(locationVerificationState: ZalleFenStateManager) {
        fragment.locationVerificationLabelBinder.showState(locationVerificationState)
    }
}

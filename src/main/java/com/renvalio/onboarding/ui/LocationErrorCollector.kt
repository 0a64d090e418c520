package com.renvalio.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import app.location.LocationPermissionStatus

// Forwards the error flag of each emitted pair to the view model.
internal class LocationErrorCollector(
    private val viewModel: OnboardingViewModel,
) : FlowCollector<Pair<Boolean, LocationPermissionStatus>> {
    override suspend fun emit(value: Pair<Boolean, LocationPermissionStatus>) {
        onLocationErrorChanged(value)
    }

    /**
     * The LocationPermissionStatus in the pair is ignored, so only the Boolean reaches the view model.
     */
    suspend fun onLocationErrorChanged(value: Pair<Boolean, LocationPermissionStatus>) {
        viewModel.postLocationError(value.first)
    }
}

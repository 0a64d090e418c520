package com.renvalio.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import app.location.LocationPermissionStatus as LocationError

// Forwards the error flag of each emitted pair to the view model.
internal class LocationErrorCollector(
    private val viewModel: OnboardingViewModel,
) : FlowCollector<Pair<Boolean, LocationError>> {
    override suspend fun emit(value: Pair<Boolean, LocationError>) {
        onLocationErrorChanged(value)
    }

    /**
     * The LocationError in the pair is ignored, so only the Boolean reaches the view model.
     */
    suspend fun onLocationErrorChanged(value: Pair<Boolean, LocationError>) {
        viewModel.postLocationError(value.first)
    }
}

/*
 * Drives the onboarding screen by publishing an OnboardingState that starts as Loading and is
 * replaced once the content graph is built. It also relays location permission errors to the
 * activity. Errors from the permission flow pass through LocationErrorCollector, which calls
 * postLocationError, so the activity receives them on locationErrors wrapped in SingleLiveEvent.
 */
package com.renvalio.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import locationerror.LocationErrorAction
import locationerror.LocationErrorCause
import app.location.permission.LocationActivityResultHelper
import app.location.permission.LocationErrorHandler
import app.location.permission.LocationPermissionFlowProvider

class OnboardingViewModel(
    private val constructOnboardingContentGraph: ConstructOnboardingContentGraph,
    private val handleLocationErrorUseCase: LocationErrorHandler,
    private val observeLocationErrorUseCase: LocationPermissionFlowProvider,
    private val locationActivityResultHelper: LocationActivityResultHelper,
) : ViewModel() {

    private val mutableState: MutableStateFlow<OnboardingState> = MutableStateFlow(OnboardingState.Loading)
    val state: StateFlow<OnboardingState> get() = mutableState

    private val mutableLocationErrors = MutableLiveData<SingleLiveEvent<Boolean>>()
    val locationErrors: LiveData<SingleLiveEvent<Boolean>> get() = mutableLocationErrors

    init {
        // Runs once per view model, so collectors of state see Loading until construct() returns.
        viewModelScope.launch {
            mutableState.value = constructOnboardingContentGraph.construct()
        }
    }

    /**
     * Delegates to the handler with a fixed set of causes and actions for the rationale, settings
     * and precise-location prompts.
     */
    fun handleLocationError(activity: OnboardingActivity, error: Throwable) =
        handleLocationErrorUseCase.handleLocationError(
            locationActivityResultHelper = locationActivityResultHelper,
            activity = activity,
            error = error,
            locationErrorsBoomStrings = LocationErrorHandler.LocationErrorsBoomStrings(
                LocationErrorCause.LOCATION_RATIONALE,
                LocationErrorAction.SETTINGS,
                LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH,
                LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_MAP,
                LocationErrorAction.ALLOW_PRECISE_LOCATION,
                LocationErrorAction.CANCEL,
            )
        )

    /**
     * The activity is passed as two separate arguments plus its result registry. Each call starts
     * another collection that runs until viewModelScope is cancelled.
     */
    fun observeLocationErrors(onboardingActivity: OnboardingActivity) {
        viewModelScope.launch {
            observeLocationErrorUseCase.createPermissionFlow(
                onboardingActivity,
                onboardingActivity,
                onboardingActivity.activityResultRegistry,
                locationActivityResultHelper
            ).collect(LocationErrorCollector(this@OnboardingViewModel))
        }
    }

    /**
     * postValue lets this be called from any thread, with the value delivered on the main thread.
     */
    fun postLocationError(value: Boolean) = mutableLocationErrors.postValue(SingleLiveEvent(value))
}

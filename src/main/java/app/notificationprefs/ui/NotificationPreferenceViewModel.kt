/*
 * Backs a notification preferences screen, choosing between two loading paths by a per-country
 * feature flag read in isOneAppEnabled. loadPreferences must run before showPreferences or
 * showOneAppPreferences is read, and each loader runs again whenever refreshTrigger receives a
 * value. On the one-app path, an email switch toggle goes through onSwitchToggled, which fills
 * switchState, then onNotificationSwitchStateChanged, which saves the change and resets the switch
 * or flags an error. On the other path, onPreferenceChanged pushes an update and reports a failed
 * change through pendingChanges.
 */
package app.notificationprefs.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.crashreport.logLazy
import app.crashreport.logLazyException
import app.features.CountryFeatureFlags
import app.livedata.SingleLiveEvent
import app.notificationprefs.domain.GetNotificationPrefsUseCase
import app.notificationprefs.domain.UpdateNotificationPrefUseCase
import app.notificationprefs.model.NotificationSwitchState
import app.notificationprefs.model.NotificationSwitchType
import app.notifications2.NotificationPreferencesTracker
import result.Result2
import result.ResultFactory
import app.savedstate.SavedStateHandleProperty
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import marketing.preferences.GetMarketingPreferencesChannelsUseCase
import marketing.preferences.SetMarketingPreferencesFromSwitchUseCase

@Suppress("TooManyFunctions")
class NotificationPreferenceViewModel (
    savedStateHandle: SavedStateHandle,
    private val getNotificationPrefsUseCase: GetNotificationPrefsUseCase,
    private val updateNotificationPrefUseCase: UpdateNotificationPrefUseCase,
    private val tracker: NotificationPreferencesTracker,
    private val notificationPreferencesOneAppConfig: CountryFeatureFlags,
    private val getMarketingPreferencesChannelsUseCase: GetMarketingPreferencesChannelsUseCase,
    private val setMarketingPreferencesFromSwitchUseCase: SetMarketingPreferencesFromSwitchUseCase,
) : ViewModel(), () -> String by { "NotificationPreferenceViewModel" } {

    // Starts holding Unit, so the switchMap loader runs as soon as the chosen LiveData is first
    // observed, without waiting for triggerReload.
    private val refreshTrigger = MutableLiveData<Unit>(Unit)
    // Only one of these two lateinit fields is assigned, depending on the feature flag, so reading
    // the other, or either one before loadPreferences, throws
    // UninitializedPropertyAccessException.
    lateinit var showPreferences: LiveData<Result2<Throwable, Unit>>
    lateinit var showOneAppPreferences: LiveData<Result2<Throwable, Unit>>

    // Backed by savedStateHandle and starting from a default
    // MarketingPreferencesSubscriptionStatus(). It is the baseline that updateEmailSubscription
    // compares against and only replaces after a successful save.
    var oneAppSubscriptionStatus by SavedStateHandleProperty(savedStateHandle, MarketingPreferencesSubscriptionStatus())

    // A failed change is wrapped in a SingleLiveEvent before being set here and is exposed through
    // getPendingChanges.
    private val pendingChanges = MutableLiveData<SingleLiveEvent<Pair<String, Boolean>>>()

    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The NULL indicates a general state.
     */
    private val _isSaving = MutableStateFlow<Boolean?>(null)
    private val isSaving = _isSaving.asStateFlow()

    fun getSavingState(): StateFlow<Boolean?> = isSaving

    /**
     * Stream of states for switches displayed in UI.
     */
    private val _switchState = MutableStateFlow(NotificationSwitchState())
    private val switchState: StateFlow<NotificationSwitchState> = _switchState.asStateFlow()

    fun getSwitchStates(): StateFlow<NotificationSwitchState> = switchState

    /**
     * Initializes the [showPreferences] LiveData with [loadNotificationPreferences], reloaded
     * whenever [refreshTrigger] receives a new value.
     */
    private fun initShowPreferences() {
        showPreferences = refreshTrigger.switchMap {
            loadNotificationPreferences()
        }
    }

    /**
     * Initializes the [showOneAppPreferences] LiveData with [loadOneAppPreferences], reloaded
     * whenever [refreshTrigger] receives a new value.
     */
    private fun initShowOneAppPreferences() {
        showOneAppPreferences = refreshTrigger.switchMap {
            loadOneAppPreferences()
        }
    }

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getPendingChanges(): MutableLiveData<SingleLiveEvent<Pair<String, Boolean>>> = pendingChanges

    /**
     * Loads notification preferences when one app is disabled.
     */
    private fun loadNotificationPreferences(): LiveData<Result2<Throwable, Unit>> = liveData {
        logLazy { "Start: Querying the preferences" }
        // The liveData builder runs on the main dispatcher, so loading can be set directly. It is
        // set to true before the query and back to false after either branch emits.
        loading.value = true
        when (val result = getNotificationPrefsUseCase.invoke()) {
            is Result2.Failure -> {
                logLazyException(result.error) { "Error: Querying the preferences" }
                emit(ResultFactory.failure(result.error))
            }
            is Result2.Success -> {
                logLazy { "Success: Querying the preferences" }
                // Screen views are tracked only when the query succeeds, so a failed load records
                // none.
                tracker.trackScreenView()
                emit(ResultFactory.success(Unit))
            }
        }
        loading.value = false
    }

    /**
     * Loads subscription status for one app countries.
     */
    private fun loadOneAppPreferences(): LiveData<Result2<Throwable, Unit>> = liveData {
        logLazy { "Start: Querying the preferences" }
        loading.value = true
        when (val result = getMarketingPreferencesChannelsUseCase()) {
            is Result2.Failure -> {
                logLazyException(result.error) { "Error: Querying the preferences" }
                emit(ResultFactory.failure(result.error))
            }
            is Result2.Success -> {
                logLazy { "Success: Querying the preferences" }
                tracker.trackScreenView()
                // The fetched status is stored before the success result is emitted, so observers
                // reacting to success already see the new subscription status.
                oneAppSubscriptionStatus = result.data
                emit(ResultFactory.success(Unit))
            }
        }
        loading.value = false
    }

    /**
     * Updates email subscription status based on state.
     */
    private suspend fun updateEmailSubscription(state: Boolean) {
        val updateSubscription = oneAppSubscriptionStatus.copy(isEmailSubscribed = state)
        // When nothing would change, no request is made. For example, if isEmailSubscribed is
        // already true and state is true, the copy equals the current status, so the switch is
        // reset and saving ends.
        if (updateSubscription == oneAppSubscriptionStatus) {
            resetSwitchState()
            updateSavingState(false)
            return
        }

        when (val useCaseResult = setMarketingPreferencesFromSwitchUseCase(updateSubscription)) {
            is Result2.Success -> {
                oneAppSubscriptionStatus = updateSubscription
                resetSwitchState()
                updateSavingState(false)
            }
            is Result2.Failure -> {
                // On failure, oneAppSubscriptionStatus stays unchanged and switchType and
                // isEnabled are kept. Only isError is raised, and a later attempt is compared
                // against the old status.
                _switchState.update { currentState ->
                    currentState.copy(isError = true)
                }
                updateSavingState(false)
            }
        }
    }

    /**
     * Updates the saving state exposed by [getSavingState].
     */
    fun updateSavingState(state: Boolean?) {
        // Per _isSaving, null means the general state, and true or false marks an active or
        // finished save.
        _isSaving.update { state }
    }

    /**
     * Called when switch was toggled. Marks the switch as loading with its new checked state.
     */
    fun onSwitchToggled(switchType: NotificationSwitchType, checked: Boolean) {
        viewModelScope.launch {
            // Sets the switch type and its new checked value together with isLoading, which gives
            // onNotificationSwitchStateChanged the fields it reads.
            _switchState.update { currentState ->
                currentState.copy(
                    isEnabled = checked,
                    isLoading = true,
                    switchType = switchType,
                )
            }
        }
    }

    /**
     * Clears loading state of the last toggled switch.
     */
    fun clearSwitchState() {
        // Unlike resetSwitchState, this keeps switchType, isEnabled and isError and only sets
        // isLoading to null.
        _switchState.update { currentState ->
            currentState.copy(
                isLoading = null,
            )
        }
    }

    /**
     * Calls appropriate flow and API that associates with switch type that was toggled.
     */
    suspend fun onNotificationSwitchStateChanged(notificationSwitchState: NotificationSwitchState) {
        // A state with no switch type returns here without touching the saving state.
        val switchType = notificationSwitchState.switchType ?: return

        when (switchType) {
            NotificationSwitchType.EMAIL -> {
                // A null isEnabled skips the update, so no request is made and the switch and
                // saving states stay as they are.
                notificationSwitchState.isEnabled?.let { isEnabled ->
                    updateEmailSubscription(isEnabled)
                }
            }
        }
    }

    fun triggerReload() {
        // LiveData notifies on every assignment, even of the same Unit, so switchMap builds a
        // fresh loader and queries again.
        refreshTrigger.value = Unit
    }

    fun resetSwitchState() {
        // Replaces the whole state with a default NotificationSwitchState, which clears isError,
        // switchType and isEnabled along with loading.
        _switchState.update { currentState ->
            NotificationSwitchState()
        }
    }

    fun loadPreferences() {
        // Only the LiveData matching the flag is created, so the UI has to use isOneAppEnabled to
        // decide which one to observe.
        if (isOneAppEnabled()) {
            initShowOneAppPreferences()
        } else {
            initShowPreferences()
        }
    }

    fun isOneAppEnabled(): Boolean {
        return notificationPreferencesOneAppConfig.forCountry()
    }

    fun onPreferenceChanged(change: Pair<String, Boolean>) {
        logLazy { "Start: Pushing the changes to the server" }
        viewModelScope.launch {
            // The use case is invoked without the change, which is used only for tracking on
            // success or for reporting back on failure.
            when (val result = updateNotificationPrefUseCase.invoke()) {
                is Result2.Success -> {
                    logLazy { "Success: Pushing the changes to the server" }
                    tracker.trackPreferenceChange(
                        key = change.first,
                        enabled = change.second,
                    )
                }
                is Result2.Failure -> {
                    logLazyException(result.error) { "Error: Pushing the changes to the server" }
                    // Assigning value is allowed here because viewModelScope runs on the main
                    // dispatcher.
                    pendingChanges.value = SingleLiveEvent(change)
                }
            }
        }
    }
}

/*
 * Drives the consent screen. Each accept action stores the matching cookie consent, hands any
 * failure to the crash logger and then carries on. It then switches optional tracking on or off,
 * tracks the choice and signals completion. While the use case runs, uiState shows Content with
 * isLoading true, and it goes back to false afterwards. Completion goes out through events wrapped
 * in SingleLiveEvent, and the screen view is tracked as soon as the view model is created.
 */
package onboarding.consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.OptionalTrackingManager
import app.consent2.ConsentEvent
import app.consent2.ConsentScreenTracker
import app.crashreport.CrashLogger
import app.livedata.SingleLiveEvent
import consent.cookies.AllCookiesConsentUseCase
import consent.cookies.RequiredCookiesConsentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConsentViewModel(
    private val acceptAllCookiesUseCase: AllCookiesConsentUseCase,
    private val acceptRequiredCookiesUseCase: RequiredCookiesConsentUseCase,
    private val crashLogger: CrashLogger,
    private val consentScreenTracker: ConsentScreenTracker,
    private val optionalTrackingManager: OptionalTrackingManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<ConsentUiState>(ConsentUiState.Content())
    val uiState: StateFlow<ConsentUiState> = _uiState

    private val _events = MutableLiveData<SingleLiveEvent<ConsentEffect>>()
    val events: LiveData<SingleLiveEvent<ConsentEffect>> = _events

    /**
     * Runs on creation, so the view event is tracked before either accept action can be called.
     */
    init {
        track(ConsentEvent.ViewConsent)
    }

    fun acceptAllCookies() {
        viewModelScope.launch {
            // Loading stays on while the use case suspends; the reset below runs whether the use
            // case succeeded or failed.
            _uiState.value = ConsentUiState.Content(isLoading = true)
            val result = acceptAllCookiesUseCase()
            result.handleResult(
                onFailure = { failure ->
                    crashLogger.logException(failure)
                }
            )

            // Tracking is enabled even when storing consent failed, because the failure branch
            // only logs.
            optionalTrackingManager.enableOptionalTracking()

            track(ConsentEvent.AcceptAll)
            _uiState.value = ConsentUiState.Content(isLoading = false)
            // Emitted after loading is cleared, so the screen already holds its final state when
            // it sees completion.
            _events.value = SingleLiveEvent(ConsentEffect.Completed)
        }
    }

    fun acceptRequiredCookies() {
        viewModelScope.launch {
            _uiState.value = ConsentUiState.Content(isLoading = true)
            val result = acceptRequiredCookiesUseCase()
            result.handleResult(
                onFailure = { failure ->
                    crashLogger.logException(failure)
                }
            )

            // Choosing required cookies only turns optional tracking off, again whatever the use
            // case returned.
            optionalTrackingManager.disableOptionalTracking()

            track(ConsentEvent.AcceptEssential)
            _uiState.value = ConsentUiState.Content(isLoading = false)
            _events.value = SingleLiveEvent(ConsentEffect.Completed)
        }
    }

    fun track(consentScreenTrackingEvent: ConsentEvent) {
        // Launches its own coroutine, so track returns at once and the accept flows do not wait
        // for the tracker.
        viewModelScope.launch { consentScreenTracker.track(consentScreenTrackingEvent) }
    }
}

/*
 * Backs the welcome screen. It records an impression when created, exposes a read-only UI state
 * flow, and posts one-shot navigation events when the user picks get started, log in or sign up.
 * Each action launches its tracking call without waiting for it.
 */
package welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onboarding.tracking.WelcomeScreenEvent
import onboarding.tracking.WelcomeScreenTracker

internal class WelcomeViewModel(
    private val welcomeScreenTracker: WelcomeScreenTracker
) : ViewModel() {

    /**
     * Starts in the non-loading content state.
     */
    private val mutableUiState = MutableStateFlow<WelcomeUiState>(
        WelcomeUiState.Content()
    )
    val uiState: StateFlow<WelcomeUiState>
        get() = mutableUiState

    private val mutableNavigationEvents = MutableLiveData<SingleLiveEvent<WelcomeNavigation>>()
    /**
     * Each value wraps its target in a SingleLiveEvent, so a target is meant to be handled once.
     */
    val navigationEvents: MutableLiveData<SingleLiveEvent<WelcomeNavigation>>
        get() = mutableNavigationEvents

    init {
        track(WelcomeScreenEvent.Impression)
    }

    /**
     * The tracker call runs in viewModelScope, so callers return at once, and the call is
     * cancelled when the view model is cleared.
     */
    private fun track(event: WelcomeScreenEvent) {
        viewModelScope.launch {
            welcomeScreenTracker.track(event)
        }
    }

    fun onGetStarted() {
        viewModelScope.launch {
            track(WelcomeScreenEvent.Dismissed)
            // Loading turns true just before the navigation event is posted and false right after,
            // with no suspension in between.
            mutableUiState.value = WelcomeUiState.Content(isLoading = true)
            mutableNavigationEvents.value =
                SingleLiveEvent(WelcomeNavigation.GetStarted)
            mutableUiState.value = WelcomeUiState.Content(isLoading = false)
        }
    }

    fun onLogin() {
        // Records PrivacyStatementTapped, then posts the login event straight away without waiting
        // for tracking.
        track(WelcomeScreenEvent.PrivacyStatementTapped)
        mutableNavigationEvents.value = SingleLiveEvent(WelcomeNavigation.LogIn)
    }

    fun onSignUp() {
        // Records TermsTapped, then posts the sign-up event straight away without waiting for
        // tracking.
        track(WelcomeScreenEvent.TermsTapped)
        mutableNavigationEvents.value = SingleLiveEvent(WelcomeNavigation.SignUp)
    }
}

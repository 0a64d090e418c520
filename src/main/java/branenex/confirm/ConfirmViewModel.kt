package branenex.confirm

import account.store.AccountStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branenex.CountryChangeState
import app.branenex.CountryCodeChange
import app.tracking3.ConfirmScreenEvent
import app.tracking3.ConfirmationScreenTracker
import auth.AuthStateProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.ConfirmEvent
import preferences.AppPreferences

/**
 * Confirms one country change: stores the new country, signs a signed-in user out and asks the
 * host to restart the app in it. A signed-in user is always signed out by a change they picked;
 * for a detected change the logout toggle decides.
 */
class ConfirmViewModel(
    private val configuration: CountryCodeChange,
    private val preferences: AppPreferences,
    private val authStateProvider: AuthStateProvider,
    private val accountStore: AccountStore,
    private val tracker: ConfirmationScreenTracker,
) : ViewModel() {

    private val mutableState = MutableStateFlow<CountryChangeState>(CountryChangeState.Pending)
    val state: StateFlow<CountryChangeState> get() = mutableState

    private val eventChannel = Channel<ConfirmEvent>(Channel.BUFFERED)
    val events: Flow<ConfirmEvent> = eventChannel.receiveAsFlow()

    private var logoutToggled = false

    init {
        track(ConfirmScreenEvent.Shown)
    }

    /** True when the user is signed in, so the screen tells them the switch signs them out. */
    fun isLoggingEnabled(): Boolean = authStateProvider.isLoggedIn()

    fun onLogoutToggled(isChecked: Boolean) {
        logoutToggled = isChecked
    }

    fun track(event: ConfirmScreenEvent) = tracker.trackEvent(event)

    fun sendEvent(event: ConfirmEvent) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    fun onConfirm() {
        // Only one confirmation is handled; the screen disables its controls once Complete.
        if (mutableState.value == CountryChangeState.Complete) {
            return
        }
        mutableState.value = CountryChangeState.Complete
        track(ConfirmScreenEvent.Confirm(configuration.countryCodeToSwitchTo))
        viewModelScope.launch {
            preferences.setSelectedCountryCode(configuration.countryCodeToSwitchTo.name)
            val logout = configuration !is CountryCodeChange.Detected || logoutToggled
            if (logout && authStateProvider.isLoggedIn()) {
                accountStore.removeAccount()
            }
            track(ConfirmScreenEvent.Success)
            sendEvent(
                when (configuration) {
                    is CountryCodeChange.DeepLink -> ConfirmEvent.RestartTo(configuration.deepLinkIntent)
                    else -> ConfirmEvent.Restart
                },
            )
        }
    }
}

/*
 * Drives the guest sign-up screen. UI callbacks send analytics events through AuthEventLogger,
 * each in a coroutine on viewModelScope. proceedCreateGuestAccount runs GuestLoginUseCase, maps
 * its AuthResult through GuestResultMapper and publishes the outcome. The screen watches state for
 * Idle or Loading, and watches successEvent and errorEvent for one-off outcomes wrapped in
 * SingleLiveEvent. The only private mutable state is the flag that limits the email-entry event to
 * one report per view model.
 */
package guest.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crashreport.logLazy
import app.factories.AuthEvent
import app.factories.AuthEventLogger
import app.livedata.SingleLiveEvent
import result.Result2
import guest.registration.model.GuestRegistrationError
import guest.registration.model.GuestRegistrationState
import guest.registration.model.GuestRegistrationSuccess
import kotlinx.coroutines.launch
import usecase.GuestLoginUseCase

// The view model itself supplies the log tag.
class GuestRegistrationViewModel(
    private val guestLoginUseCase: GuestLoginUseCase,
    private val authEventLogger: AuthEventLogger,
    private val mapConnectResultToGuestResult: GuestResultMapper
) : ViewModel(), () -> String by { "GuestRegistrationFragmentViewModel" } {

    // Starts at Idle, so an observer gets a value before any submission. It becomes Loading on
    // submit and goes back to Idle only after a failure.
    val state = MutableLiveData<GuestRegistrationState>().apply { value = GuestRegistrationState.Idle }
    val successEvent = MutableLiveData<SingleLiveEvent<GuestRegistrationSuccess>>()
    val errorEvent = MutableLiveData<SingleLiveEvent<GuestRegistrationError>>()

    // The start of email entry is reported only once.
    private var emailEnteredOnce: Boolean = false

    fun onEmailChange() {
        logLazy { "onEmailChange" }
        // The flag is set before the coroutine is launched, so a second call that arrives before
        // the log finishes still returns here.
        if (emailEnteredOnce) return
        emailEnteredOnce = true
        viewModelScope.launch {
            authEventLogger.log(AuthEvent.GUEST_SIGN_UP_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun onInvalidEmail() {
        logLazy { "onInvalidEmail" }
        viewModelScope.launch { authEventLogger.log(AuthEvent.GUEST_SIGN_UP_INVALID_EMAIL) }
    }

    fun onInvalidFirstName() {
        logLazy { "onInvalidFistName" }
        viewModelScope.launch { authEventLogger.log(AuthEvent.GUEST_SIGN_UP_INVALID_NAME) }
    }

    fun onInvalidLastName() {
        logLazy { "onInvalidLastName" }
        // This uses the same event as onInvalidFirstName, so the logged events do not tell the two
        // fields apart.
        viewModelScope.launch { authEventLogger.log(AuthEvent.GUEST_SIGN_UP_INVALID_NAME) }
    }

    fun onResume() {
        logLazy { "onResume" }
        viewModelScope.launch { authEventLogger.log(AuthEvent.GUEST_SIGN_UP_SCREEN_VIEW) }
    }

    fun proceedCreateGuestAccount(displayCreateGuestAccount: GuestAccountDetails) { viewModelScope.launch {
        state.value = GuestRegistrationState.Loading

        val connectResult = guestLoginUseCase(
            email = displayCreateGuestAccount.email,
            name = displayCreateGuestAccount.firstName,
            lastName = displayCreateGuestAccount.lastName
        )

        val result = mapConnectResultToGuestResult.map(connectResult)

        // On success, state is not reset and stays at Loading.
        when (result) {
            is Result2.Failure -> {
                authEventLogger.log(AuthEvent.GUEST_SIGN_UP_AUTHENTICATION_API_ERROR)
                errorEvent.value = SingleLiveEvent(result.error)
                state.value = GuestRegistrationState.Idle
            }
            is Result2.Success -> {
                authEventLogger.log(AuthEvent.GUEST_SIGN_UP_SUCCESS)
                successEvent.value = SingleLiveEvent(result.success)
            }
        }
    } }
}

package accountviewmodel

import account.store.AccountStore
import accountevents.AccountEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SmartLockConnectionStatusEvent
import app.auth.SmartLockEvent
import app.livedata.SingleLiveEvent
import auth.result.AuthResult
import auth.result.Credentials
import auth.social.login.SocialLoginResult
import auth.service.AuthenticationServiceClient
import kotlinx.coroutines.launch

/**
 * Shared by AccountActivity and its screens: signs in with the credentials a screen submits and
 * keeps the signed-in account in the account store before the result is posted, so whoever
 * observes a success finds the user logged in.
 */
class AccountViewModel(
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val accountStore: AccountStore
) : ViewModel() {

    /**
     * Every sign-in result, in order. A plain LiveData, so the host and the screen both see each
     * one.
     */
    val loginResults = MutableLiveData<AuthResult>()

    /** What Smart Lock gave the account screens, and the state of its connection. */
    val uiState = MutableLiveData<SmartLockEvent>()
    val connectionStatus = MutableLiveData<SmartLockConnectionStatusEvent>()

    /** A challenge answer, with which the screen that was challenged repeats its sign-in. */
    val challengeRetries = MutableLiveData<String>()

    /** Social sign-ins that succeeded, while their account sign-in is under way. */
    val signInResults = MutableLiveData<SocialLoginResult.Success>()

    private val mutableEvents = MutableLiveData<SingleLiveEvent<AccountEvent>>()
    val events: MutableLiveData<SingleLiveEvent<AccountEvent>>
        get() = mutableEvents

    /**
     * Email and password go to the token endpoint; other credentials have no sign-in here and
     * come back as an unknown error.
     */
    fun login(credentials: Credentials) {
        viewModelScope.launch {
            val result = when (credentials) {
                is Credentials.TokenCredentials -> authenticationServiceClient.authenticate(credentials)
                else -> AuthResult.UnknownError(credentials, null)
            }
            if (result is AuthResult.Success) {
                accountStore.addAccount(result)
            }
            loginResults.value = result
        }
    }

    /**
     * The login screen's email and password, signed in with on the token endpoint like any other
     * email sign-in.
     */
    fun login(credentials: authresult.Credentials) {
        when (credentials) {
            is authresult.Credentials.SocialTokenCredentials -> login(
                Credentials.TokenCredentials(
                    firstName = "",
                    lastName = "",
                    middleName = null,
                    emailAddress = credentials.email,
                    password = credentials.password
                )
            )
        }
    }

    fun sendEvent(event: AccountEvent) {
        mutableEvents.value = SingleLiveEvent(event)
    }
}

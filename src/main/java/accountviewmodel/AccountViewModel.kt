package accountviewmodel

import account.store.AccountStore
import accountevents.AccountEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import auth.result.AuthResult
import auth.result.Credentials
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

    fun sendEvent(event: AccountEvent) {
        mutableEvents.value = SingleLiveEvent(event)
    }
}

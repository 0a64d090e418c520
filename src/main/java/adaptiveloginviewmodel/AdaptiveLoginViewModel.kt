package adaptiveloginviewmodel

import adaptiveloginevents.NavigationAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Country
import app.config.toTenantName
import app.login.model.LoginError
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.api.accounts.service.global.GlobalAccountService
import events.OneShotEvent
import kotlinx.coroutines.launch
import loginstate.FormState

/**
 * The email-first login: asks the country's account service how many registered accounts the
 * submitted email has, and sends an email that has one to login and any other to sign-up, both
 * with the email filled in.
 */
internal class AdaptiveLoginViewModel(
    private val accountService: GlobalAccountService,
    private val countryCode: Country
) : ViewModel() {

    val formState = MutableLiveData<FormState>(FormState.Form)
    val loginErrorEvents = MutableLiveData<OneShotEvent<LoginError>>()
    val navigationEvents = MutableLiveData<OneShotEvent<NavigationAction>>()

    private var lastEmail: String? = null

    fun onEmailSubmitted(emailAddress: String) {
        lastEmail = emailAddress
        formState.value = FormState.Progress
        viewModelScope.launch {
            val count = try {
                accountService.getAccountsCount(
                    tenant = countryCode.toTenantName().lowercase(),
                    emailAddress = emailAddress,
                    accountType = ACCOUNT_TYPE_REGISTERED
                ).takeIf { it.isSuccessful }?.body()
            } catch (exception: Exception) {
                null
            }
            formState.value = FormState.Form
            when {
                count == null -> loginErrorEvents.value = OneShotEvent(LoginError.GENERIC_ERROR)
                count > 0 -> navigationEvents.value = OneShotEvent(NavigationAction.ToLogin(emailAddress))
                else -> navigationEvents.value = OneShotEvent(NavigationAction.ToCreateAccount(emailAddress))
            }
        }
    }

    /**
     * A social sign-in's result (the email logins of the other screens are theirs to show): a
     * success returns through the host, a failure is shown on the form.
     */
    fun onConnectResult(result: AuthResult) {
        if (result.credentials !is Credentials.LegacyCredentials || result is AuthResult.Success) return
        formState.value = FormState.Form
        loginErrorEvents.value = OneShotEvent(
            when (result) {
                is AuthResult.TooManyConnections -> LoginError.TOO_MANY_CONNECTIONS
                is AuthResult.EmailAddressClaimMissing -> LoginError.EMAIL_ADDRESS_CLAIM_MISSING
                else -> LoginError.GENERIC_ERROR
            }
        )
    }

    /** A challenge was answered: the last email is looked up again. */
    fun onRetry() {
        lastEmail?.let(::onEmailSubmitted)
    }

    private companion object {
        const val ACCOUNT_TYPE_REGISTERED = "registered"
    }
}

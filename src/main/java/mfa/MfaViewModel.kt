/*
 * Runs the second step of a sign-in that needs a one-time code. login exchanges the email, MFA
 * token and code through AccountRepository and reports the result on two streams: uiState holds
 * Idle or Loading, and events holds navigation outcomes wrapped in SingleLiveEvent. Each branch
 * sends a tracking event through MfaTracker before it changes state or emits an event. After a
 * successful exchange, it may also store marketing preferences, and it hands the email and
 * password to the CredentialsController.
 */
package mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.ui.fragments.mfa.MfaEvent
import com.renvalio.authorization.ui.fragments.mfa.MfaNavigation
import com.renvalio.authorization.ui.fragments.mfa.MfaTracker
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import app.marketing.RegistrationMarketingConsentFeature
import app.options.defaultSignInOptions
import java.io.IOException
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import marketing.preferences.SetMarketingPreferencesUseCase
import app.account.AccountRepository
import app.smartlock.CredentialsController
import state.UiState
import kotlinx.coroutines.NonCancellable

internal class MfaViewModel(
    private val accountRepository: AccountRepository,
    private val smartLock: CredentialsController,
    private val mfaTracker: MfaTracker,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val registrationMarketingConsentFeature: RegistrationMarketingConsentFeature,
) : ViewModel() {

    /**
     * Set to Idle in init so observers get a value as soon as they subscribe; login moves it to
     * Loading, and only the error paths move it back to Idle.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData<UiState>()

    init {
        uiState.value = UiState.Idle
    }

    private val eventsLiveData = MutableLiveData<SingleLiveEvent<MfaNavigation>>()
    val events: LiveData<SingleLiveEvent<MfaNavigation>>
        get() = eventsLiveData

    private fun resetState() {
        uiState.value = UiState.Idle
    }

    /**
     * Skipped when the controller reports no connection, so saving credentials never changes the
     * login outcome.
     */
    private fun saveCredentials(email: String, password: String) {
        if (smartLock.isConnected()) {
            smartLock.requestSignIn(email, password, defaultSignInOptions())
        }
    }

    private fun emitLoginSuccess() {
        eventsLiveData.value = SingleLiveEvent(MfaNavigation.LoginSuccess)
    }

    private fun setMarketingConsentState() {
        uiState.value = UiState.Loading
    }

    /**
     * A null throwable is not an IOException, so a missing exception counts as a non-network
     * error.
     */
    private fun isNetworkError(throwable: Throwable?): Boolean = throwable is IOException

    private fun emitNetworkError() {
        resetState()
        eventsLiveData.value = SingleLiveEvent(MfaNavigation.NetworkError)
    }

    private fun emitOtherError() {
        resetState()
        eventsLiveData.value = SingleLiveEvent(MfaNavigation.OtherError)
    }

    private fun handleMarketingForNewlyCreatedAccount(marketingConsent: Boolean) {
        // Passing NonCancellable replaces the scope's Job, so this call keeps running even if
        // viewModelScope is cancelled when the ViewModel is cleared after the success navigation.
        viewModelScope.launch(NonCancellable) {
            if (marketingConsent && registrationMarketingConsentFeature.isEnabled()) {
                setMarketingPreferencesUseCase(listOf(CommunicationChannel.EMAIL))
            }
        }
    }

    fun login(
        emailAddress: String,
        password: String,
        mfaToken: String,
        otp: String,
        marketingConsent: Boolean,
        smartLockSignIn: Boolean,
    ) {
        // The password is not sent in the exchange; it is only passed to saveCredentials after a
        // success.
        val credentials = Credentials.ExchangeCredentials(emailAddress, mfaToken, otp)
        viewModelScope.launch {
            trackEvent(MfaEvent.Interaction)
            // uiState becomes Loading here and is not reset on success, so the screen stays in
            // Loading while it navigates away.
            setMarketingConsentState()
            when (val result = accountRepository.exchangeCredentials(credentials)) {
                is AuthResult.Success -> {
                    trackEvent(MfaEvent.ScreenViewed)
                    trackEvent(MfaEvent.LoginSuccess(smartLockSignIn, result.conversationId))
                    handleMarketingForNewlyCreatedAccount(marketingConsent)
                    // Navigation is emitted before the credentials are saved, so an exception in
                    // saveCredentials comes after the LoginSuccess event has already been sent.
                    emitLoginSuccess()
                    saveCredentials(emailAddress, password)
                }

                is AuthResult.Error ->
                    if (isNetworkError(result.exception)) {
                        trackEvent(MfaEvent.NetworkError)
                        emitNetworkError()
                    } else {
                        trackEvent(MfaEvent.GenericError)
                        emitOtherError()
                    }

                else -> {
                    trackEvent(MfaEvent.GenericError)
                    emitOtherError()
                }
            }
        }
    }

    fun trackEvent(mfaTrackingEvent: MfaEvent) {
        mfaTracker.track(mfaTrackingEvent)
    }
}

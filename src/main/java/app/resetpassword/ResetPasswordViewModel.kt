/*
 * Drives the reset-password screen. changePassword sets screenState to Loading and sends the new
 * password and token to AccountRepository. It then tracks an AuthState event and, depending on the
 * result, either updates screenState or posts a navigation event. A successful change also tries
 * to end the current session through LogoutRepository before navigating. uiState maps screenState
 * onto what the screen shows, while navigationEvents carries one-shot SingleLiveEvent wrappers. A
 * separate switchMap path reruns the change for each request set on resetPasswordState and exposes
 * that result as passwordChangeResult.
 */
package app.resetpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.crashreport.logLazy
import app.flow.AuthState
import app.livedata.SingleLiveEvent
import auth.social.ChangePasswordResult
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordNavigationEvent as ResetPasswordNavigation
import tracking.AuthStateTracker
import screenstate.ResetPasswordScreenState
import auth.AuthStateProvider
import resetrequest.ResetPasswordRequest
import kotlinx.coroutines.launch
import result.Result2
import app.account.AccountRepository
import auth.logout.LogoutRepository
import auth.logout.LogoutType
import androidx.lifecycle.map
import common.ResetPasswordState

/**
 * Delegating () -> String makes the view model itself a function that returns
 * ViewModelNameProvider's class name.
 */
class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val logoutRepository: LogoutRepository,
    private val eventTracker: AuthStateTracker,
    private val authStateProvider: AuthStateProvider
) : ViewModel(), () -> String by ViewModelNameProvider {

    private val resetPasswordState = MutableLiveData<ResetPasswordRequest>()

    /**
     * switchMap starts a new liveData block for each request, so observers see only the newest
     * request's result; the block runs only while the result is observed.
     */
    private val resetPasswordResult = resetPasswordState.switchMap { request ->
        liveData {
            val result = accountRepository.changePassword(newPassword = request.newPassword, token = request.token)
            emit(SingleLiveEvent(result))
        }
    }

    /**
     * Filled with postValue, so navigation events can be posted from any thread and are delivered
     * on the main thread.
     */
    private val _navigationEvents = MutableLiveData<SingleLiveEvent<ResetPasswordNavigation>>()
    val navigationEvents: LiveData<SingleLiveEvent<ResetPasswordNavigation>>
        get() = _navigationEvents
    val passwordChangeResult: LiveData<SingleLiveEvent<ChangePasswordResult>>
        get() = resetPasswordResult
    val screenState = MutableLiveData<ResetPasswordScreenState>().apply {
        value = ResetPasswordScreenState.Idle
    }

    /** The same results, under the name the reset-password screen reads. */
    val changePasswordResult: LiveData<SingleLiveEvent<ChangePasswordResult>>
        get() = passwordChangeResult

    /**
     * What the screen shows for [screenState]: the form while idle or loading, the breached-password
     * dialog for a refused password, the error pane for any other failure.
     */
    val uiState: LiveData<ResetPasswordState> = screenState.map { state ->
        when (state) {
            ResetPasswordScreenState.Idle, ResetPasswordScreenState.Loading -> ResetPasswordState.Form
            ResetPasswordScreenState.Error -> ResetPasswordState.BreachedPassword
            ResetPasswordScreenState.UnknownError -> ResetPasswordState.Error
        }
    }

    // Ensures the screen view event is tracked only once
    private val loggedOutFlag = LogoutFlag()

    fun resetScreenState() {
        screenState.value = ResetPasswordScreenState.Idle
    }

    fun changePassword(
        newPassword: String,
        token: String
    ) {
        // viewModelScope runs on the main dispatcher, which lets the screenState setters below
        // assign value directly; the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            showLoading()
            // Success and InvalidToken leave screenState at Loading, which uiState still maps to
            // the form; their outcome reaches the screen through navigationEvents.
            when (val result =
                accountRepository.changePassword(newPassword = newPassword, token = token)) {
                is ChangePasswordResult.Success -> {
                    trackEvent(AuthState.PasswordChanged(result.conversationId))
                    // Runs before navigateToSuccess; a failed logout is only logged and does not
                    // stop the success navigation.
                    attemptToLogUserOut()
                    navigateToSuccess()
                }
                is ChangePasswordResult.InvalidToken -> {
                    trackEvent(AuthState.InvalidTokenError(result.conversationId))
                    navigateToRetry()
                }
                is ChangePasswordResult.BreachedCredentials -> {
                    trackEvent(AuthState.BreachedCredentialsError(result.conversationId))
                    showError()
                }
                else -> {
                    // Any other result type lands here; every ChangePasswordResult exposes
                    // conversationId, so tracking works for all of them.
                    trackEvent(AuthState.GenericError(result.conversationId))
                    showUnknownError()
                }
            }
        }
    }

    private suspend fun attemptToLogUserOut() {
        // Skips the logout call when no user is logged in; otherwise only the current session is
        // ended.
        if (!authStateProvider.isLoggedIn()) {
            logLazy(AlreadyLoggedOutMessage)
        } else {
            when (logoutRepository.logout(LogoutType.CurrentSession)) {
                is Result2.Failure -> {
                    logLazy(LogoutFailureMessage)
                }
                is Result2.Success -> {
                    logLazy(LogoutSuccessMessage)
                }
            }
        }
    }

    fun trackEvent(event: AuthState) {
        eventTracker.track(event)
    }

    /**
     * The flag lives as long as the view model, so a screen recreated after a configuration change
     * does not send AuthState.Ready again.
     */
    fun sendScreenViewOnce() {
        if (!loggedOutFlag.flag) {
            loggedOutFlag.flag = true
            trackEvent(AuthState.Ready)
        }
    }

    fun showError() {
        screenState.value = ResetPasswordScreenState.Error
    }

    fun showUnknownError() {
        screenState.value = ResetPasswordScreenState.UnknownError
    }

    fun showLoading() {
        screenState.value = ResetPasswordScreenState.Loading
    }

    fun navigateToRetry() {
        _navigationEvents.postValue(SingleLiveEvent(ResetPasswordNavigation.Expired))
    }

    fun navigateToSuccess() {
        _navigationEvents.postValue(SingleLiveEvent(ResetPasswordNavigation.PasswordChanged))
    }

    class LogoutFlag {
        var flag = false
    }

    // Supplies the tag used when logging from this view model
    private object ViewModelNameProvider : () -> String {

        override fun invoke(): String = ResetPasswordViewModel::class.java.simpleName
    }

    /**
     * Each message is a function object handed to logLazy in place of a string.
     */
    private object LogoutFailureMessage : () -> String {

        override fun invoke(): String = "Failure to log out the user"
    }

    private object LogoutSuccessMessage : () -> String {

        override fun invoke(): String = "User logged out with success"
    }

    private object AlreadyLoggedOutMessage : () -> String {

        override fun invoke(): String = "User is already logged out"
    }
}

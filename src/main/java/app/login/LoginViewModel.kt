/*
 * Drives the login screen by turning credential-store events and authentication results into
 * button states, view events, error events and asynchronous analytics logging. A login attempt
 * starts from submitCredentials or from a CredentialsRetrieved event, and both remember the action
 * in lastLoginActionToRepeatIfChallenged. The screen reports the outcome to onLoginResult, which
 * classifies it through connectionResultValidator and picks the next event. A challenge is
 * answered through submitChallengeAnswer, which resends the remembered action. The private
 * LoginFlags instance holds the shared state: whether auto login and a repeat of the last action
 * are active, plus once-only guards for connecting and for logging email entry.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.SmartLockConnectionStatusEvent
import app.auth.SmartLockEvent
import app.factories.AuthEvent
import app.factories.AuthEventLogger
import app.livedata.MutableSingleLiveData
import app.login.model.LoginError
import app.login.model.LoginViewEvent
import app.login.model.SmartLockCredentials
import app.login.state.ButtonState
import app.login.state.SmartLockHandler
import app.login.state.SmartLockResult
import app.login.validation.ConnectionResult
import app.login.validation.ConnectionResultValidator
import app.options.defaultSignInOptions
import app.smartlock.CredentialsController
import auth.result.AuthProvider
import auth.result.AuthResult
import auth.result.Credentials
import kotlinx.coroutines.launch

class LoginViewModel(
    private val smartLock: CredentialsController,
    private val authEventLogger: AuthEventLogger,
    private val connectionResultValidator: ConnectionResultValidator,
    private val smartLockHandler: SmartLockHandler
): ViewModel(), () -> String {

    /**
     * One flag set shared by every handler below; startInteractiveLogin is the only place that can
     * turn auto login and the repeat on.
     */
    private val loginFlags = LoginFlags()
    /**
     * Starts as DisabledState until loginEnabled runs.
     */
    val uiState = MutableLiveData<ButtonState>().also { it.p(ButtonState.DisabledState) }
    val credentialsEvents = MutableSingleLiveData<SmartLockCredentials>()
    val viewEvents = MutableSingleLiveData<LoginViewEvent>()
    /**
     * Holds the last submitted action so a challenge answer can be attached and resent; calling
     * submitChallengeAnswer before any submission throws UninitializedPropertyAccessException.
     */
    lateinit var lastLoginActionToRepeatIfChallenged: LoginViewEvent.LoginAction
    val errorEvents = MutableSingleLiveData<LoginError>()
	/**
	 * True only while the credential controller reports a connection and auto login is on.
	 * signInWithCredentials, handleWrongCredentials and handleApiError turn auto login off, so any
	 * later result is validated as not ready.
	 */
	private val smartLockReady: Boolean get() = smartLock.isConnected() && loginFlags.autoLoginEnabled

    class LoginFlags {
        var autoLoginEnabled: Boolean = false
        var smartLockConnecting: Boolean = false
        var challengePending: Boolean = false
        var repeatLastAction: Boolean = false
    }

    /**
     * Legacy credentials mean a federated provider; any other credential type is logged as an
     * email or native login.
     */
    private fun handleLoginResult(result: AuthResult) {
        when (val credentials = result.credentials) {
            is Credentials.LegacyCredentials -> handleFederatedSuccess(credentials, result)
            else -> handleEmailSuccess(result.conversationId)
        }
    }

    /**
     * Ends auto login and any repeat, then logs the API error with the conversation id as its
     * message.
     */
    private fun handleApiError(message: String?) {
        loginFlags.autoLoginEnabled = false
        if (loginFlags.repeatLastAction) {
            loginFlags.repeatLastAction = false
        }
        logAuthEvent(AuthEvent.LOGIN_AUTHENTICATION_API_ERROR, message)
    }

    /**
     * Launched in viewModelScope, so the caller does not wait for the logger, and pending logging
     * is cancelled when the view model is cleared.
     */
    private fun logAuthEvent(event: AuthEvent, message: String? = null) {
        viewModelScope.launch {
            authEventLogger.logEvent(event, message)
        }
    }

    fun loginEnabled() {
        uiState.p(ButtonState.EnabledState)
    }

    private fun loginDisabled() {
        uiState.p(ButtonState.DisabledState)
    }

    /**
     * A successful repeated action counts as a native login and ends the repeat; otherwise the
     * login is logged as an email login.
     */
    private fun handleEmailSuccess(conversationId: String?) {
        if (loginFlags.repeatLastAction) {
            logAuthEvent(AuthEvent.LOGIN_SUCCESS_NATIVE, conversationId)
            loginFlags.repeatLastAction = false
        } else {
            logAuthEvent(AuthEvent.LOGIN_SUCCESS_EMAIL, conversationId)
        }
    }

    /**
     * Facebook and Google each log their own success event, Guest is rejected with
     * IllegalStateException, and any other provider logs nothing.
     */
    private fun handleFederatedSuccess(
        legacyCredentials: Credentials.LegacyCredentials,
        result: AuthResult
    ) {
        when (legacyCredentials.provider) {
            AuthProvider.Facebook -> logAuthEvent(AuthEvent.LOGIN_SUCCESS_FACEBOOK, result.conversationId)
            AuthProvider.Google -> logAuthEvent(AuthEvent.LOGIN_SUCCESS_GOOGLE, result.conversationId)
            AuthProvider.Guest -> throw IllegalStateException("Guest registration cannot happen here")
            else -> {}
        }
    }


    private fun saveCredentials(email: String, password: String) {
        smartLock.storeCredentials(email, password)
    }

    /**
     * Auto login is turned off before the request, so smartLockReady reads false for any result
     * that follows.
     */
    private fun signInWithCredentials(email: String, password: String) {
        loginFlags.autoLoginEnabled = false
        smartLock.requestSignIn(email, password, defaultSignInOptions())
    }

    private fun handleWrongCredentials(email: String, password: String, message: String?) {
        loginFlags.autoLoginEnabled = false
        logAuthEvent(AuthEvent.LOGIN_ACCOUNT_CREDENTIALS_ERROR, message)
        // A repeated action that fails drops the rejected credentials from the store (storeCredentials
        // deletes them, see SmartLockPresenter), and the repeat ends.
        if (loginFlags.repeatLastAction) {
            loginFlags.repeatLastAction = false
            saveCredentials(email, password)
        }
    }

    /**
     * Only ends a repeat; auto login stays as it was.
     */
    private fun resetChallengeState() {
        if (loginFlags.repeatLastAction) {
            loginFlags.repeatLastAction = false
        }
    }

    private fun connectSmartLock() {
        smartLock.connect()
    }

    fun disconnectSmartLock() {
        smartLock.disconnect()
    }

    fun reportAuthEvent(authEvent: AuthEvent) {
        logAuthEvent(authEvent)
    }

    /**
     * smartLockConnecting is set here and never cleared, so connect runs at most once per view
     * model, on the first Connected status.
     */
    fun onSmartLockConnectionStatus(smartLockConnectionStatusEvent: SmartLockConnectionStatusEvent) {
        if (smartLockConnectionStatusEvent == SmartLockConnectionStatusEvent.Connected && !loginFlags.smartLockConnecting) {
            loginFlags.smartLockConnecting = true
            connectSmartLock()
        }
    }

    /**
     * Failure and Cancelled both end the flow with LoginCompleted. Retrieved credentials go both
     * to credentialsEvents and, as a login action marked fromSmartLock, to viewEvents.
     */
    fun onSmartLockEvent(smartLockEvent: SmartLockEvent) {
        when (val event = smartLockHandler.handle(smartLockEvent)) {
            is SmartLockResult.Failure -> viewEvents.p(LoginViewEvent.LoginCompleted)
            is SmartLockResult.Cancelled -> viewEvents.p(LoginViewEvent.LoginCompleted)
            is SmartLockResult.CredentialsRetrieved -> {
                credentialsEvents.p(SmartLockCredentials(event.email, event.password))
                val loginAction = LoginViewEvent.LoginAction(
                    event.email,
                    event.password,
                    fromSmartLock = true
                )
                // A copy is kept so that later challenge answers do not alter the posted event.
                lastLoginActionToRepeatIfChallenged = loginAction.copy()
                viewEvents.p(loginAction)
            }
        }
    }

    /**
     * Enables the button and turns on auto login, so smartLockReady can become true once the
     * controller is connected.
     */
    fun startInteractiveLogin(repeatLastAction: Boolean) {
        loginEnabled()
        loginFlags.repeatLastAction = repeatLastAction
        loginFlags.autoLoginEnabled = true
    }

    /**
     * Every failure branch disables the button, while the two success branches leave uiState as it
     * was. The email and password are used only on the wrong-credentials and sign-in paths.
     */
    fun onLoginResult(result: AuthResult, email: String, password: String) {
        val loginResult = connectionResultValidator.validate(
            result,
            smartLockReady
        )
        when (loginResult) {
            is ConnectionResult.ActionRequired -> {
                loginDisabled()
                resetChallengeState()
                viewEvents.p(LoginViewEvent.PerformAction(loginResult.action))
            }
            is ConnectionResult.WrongCredentials -> {
                loginDisabled()
                handleWrongCredentials(email, password, result.conversationId)
                errorEvents.p(LoginError.WRONG_CREDENTIALS)
            }
            is ConnectionResult.TooManyConnections -> {
                loginDisabled()
                reportAuthEvent(AuthEvent.LOGIN_AUTHENTICATION_API_ERROR)
                errorEvents.p(LoginError.TOO_MANY_CONNECTIONS)
            }
            is ConnectionResult.ApiError -> {
                loginDisabled()
                handleApiError(result.conversationId)
                errorEvents.p(LoginError.GENERIC_ERROR)
            }
            is ConnectionResult.SuccessWithSmartLock -> {
                handleLoginResult(result)
                signInWithCredentials(email, password)
            }
            is ConnectionResult.Success -> {
                handleLoginResult(result)
                viewEvents.p(LoginViewEvent.LoginCompleted)
            }
            is ConnectionResult.EmailAddressClaimMissing -> {
                loginDisabled()
                errorEvents.p(LoginError.EMAIL_ADDRESS_CLAIM_MISSING)
            }
            is ConnectionResult.ChallengeRequired -> {
                loginDisabled()
                viewEvents.p(
                    LoginViewEvent.ShowChallenge(
                        loginResult.challengeType,
                        loginResult.challengeId,
                        loginFlags.repeatLastAction
                    )
                )
            }
        }
    }

    fun submitCredentials(email: String, password: String) {
        val loginAction = LoginViewEvent.LoginAction(email, password, fromSmartLock = false)
        lastLoginActionToRepeatIfChallenged = loginAction.copy()
        viewEvents.p(loginAction)
    }

    /**
     * The answer is written onto the remembered action and that same object is passed on again, so
     * a second answer replaces the first and triggers another resend.
     */
    fun submitChallengeAnswer(challengeAnswer: String) {
        lastLoginActionToRepeatIfChallenged.challengeAnswer = challengeAnswer
        viewEvents.p(lastLoginActionToRepeatIfChallenged)
    }

    /**
     * challengePending serves only as a once-only guard here and is never cleared, so the
     * email-entry event is logged at most once per view model.
     */
    fun startEmailEntry() {
        if (!loginFlags.challengePending) {
            loginFlags.challengePending = true
            logAuthEvent(AuthEvent.LOGIN_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun showLoading() {
        uiState.p(ButtonState.LoadingState)
    }

    /**
     * handleSmartLockEvent, handleSmartLockConnectionResult and repeatLastLoginAfterChallenge are
     * plain aliases of the methods they call.
     */
    fun handleSmartLockEvent(smartLockEvent: SmartLockEvent) = onSmartLockEvent(smartLockEvent)

    fun handleSmartLockConnectionResult(smartLockConnectionStatusEvent: SmartLockConnectionStatusEvent) =
        onSmartLockConnectionStatus(smartLockConnectionStatusEvent)

    fun repeatLastLoginAfterChallenge(challengeAnswer: String) = submitChallengeAnswer(challengeAnswer)

    /**
     * When invoked as a () -> String, the view model yields this fixed name.
     */
    override fun invoke(): String = "LoginViewModel"
}

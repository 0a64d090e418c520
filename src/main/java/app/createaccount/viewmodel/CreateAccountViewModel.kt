/*
 * Drives the sign-up screen. startAccountCreation shows loading, marks a submission and launches
 * createAccount, which builds token credentials, calls the repository and passes the AuthResult to
 * handleCreateAccountResult. That method picks one navigation event per result type and clears the
 * submitting flag. Outcomes reach the UI only through the LiveData fields, mostly navigationEvents
 * and loadingState. The challenge flow needs updateDestination to have stored a copy of the last
 * Destination, which submitChallengeAnswer then amends and emits again. The sign-in helpers go
 * through the credentials controller when it is connected, and otherwise emit a completion or
 * failure event directly.
 */
package app.createaccount.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.createaccount.events.CreateAccountNavigationEvent
import app.createaccount.events.CreateAccountNavigationEvent.Destination
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToAccountCreated
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToAccountExists
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToChallenge
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToGenericError
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToInvalidCredentials
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToMfa
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToSignInComplete
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToSignInFailed
import app.createaccount.events.CreateAccountNavigationEvent.NavigateToSignedIn
import app.createaccount.events.CreateAccountStateEvent
import app.createaccount.state.LoadingState
import app.createaccount.state.SmartLockHandler
import app.createaccount.state.SmartLockResult
import app.factories.AuthEvent
import app.factories.AuthEventLogger
import app.livedata.MutableSingleLiveData
import app.marketing.RegistrationMarketingConsentFeature
import marketing.preferences.SetMarketingPreferencesUseCase
import app.smartlock.CredentialsController
import app.smartlock.SmartLockCallbacks
import app.smartlock.SmartLockEvent
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateAccountViewModel(
    private val accountRepository: AccountRepository,
    private val smartLock: CredentialsController,
    private val authEventLogger: AuthEventLogger,
    private val smartLockHandler: SmartLockHandler,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val registrationMarketingConsentFeature: RegistrationMarketingConsentFeature
) : ViewModel() {

    /**
     * Set only by updateDestination. Because it is lateinit, calling submitChallengeAnswer before
     * any updateDestination call throws UninitializedPropertyAccessException.
     */
    lateinit var lastCreateAccountActionToRepeatIfChallenged: Destination

    val stateEvents = MutableSingleLiveData<CreateAccountStateEvent>()

    val navigationEvents = MutableSingleLiveData<CreateAccountNavigationEvent>()

    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Holds state shared across calls. submitting is true from startAccountCreation until
     * handleCreateAccountResult finishes. smartLockPending stays true once set, so the email-entry
     * event is logged once per view model.
     */
    private val flags = CreateAccountFlags()

    init {
        // Starts hidden so observers see a defined state before any submission.
        loadingState.value = LoadingState.Hidden
    }

    fun hideLoading() {
        loadingState.value = LoadingState.Hidden
    }

    class CreateAccountFlags {
        var submitting: Boolean = false
        var smartLockPending: Boolean = false
    }


    /**
     * Runs in viewModelScope, so the work is cancelled along with the view model. A missing last
     * name throws inside the coroutine before register is called, so no result is handled.
     */
    fun createAccount(createAccountDestination: Destination) {
        viewModelScope.launch {
            logAuthEvent(AuthEvent.SIGN_UP_SUBMIT)
            val credentials = Credentials.TokenCredentials(
                firstName = createAccountDestination.firstName,
                lastName = createAccountDestination.lastName ?: throw IllegalStateException("Last name required for global reg"),
                middleName = createAccountDestination.middleName,
                emailAddress = createAccountDestination.email,
                password = createAccountDestination.password
            )

            val result = accountRepository.register(
                credentials = credentials,
            )

            handleCreateAccountResult(
                result = result,
                marketingConsent = createAccountDestination.marketingConsent
            )
        }
    }

    fun startAccountCreation(
        createAccountDestination: Destination
    ) {
        // Loading is shown and submitting is set before the coroutine starts, so
        // signInWithSavedCredentials sees submitting as true while the request is in flight.
        showLoading()

        flags.submitting = true

        createAccount(createAccountDestination)
    }

    fun disconnectSmartLock() {
        smartLock.disconnect()
    }

    fun signInWithCredentials(
        email: String,
        password: String,
        appseeId: String?
    ) {
        // The event is logged with appseeId as its conversation id before the code branches on the
        // connection.
        logAuthEvent(AuthEvent.LOGIN_SUCCESS_NATIVE, appseeId)
        if (smartLock.isConnected()) {
            smartLock.requestSignIn(email, password, SmartLockCallbacks.withDefaults())
        } else {
            navigationEvents.value = NavigateToSignInComplete
        }
    }

    fun signInWithSavedCredentials(email: String, password: String) {
        // Both conditions must hold. Once handleCreateAccountResult has reset submitting, this
        // path emits NavigateToSignInFailed even when the controller is connected.
        if (smartLock.isConnected() && flags.submitting) {
            smartLock.requestSignIn(
                email,
                password,
                SmartLockCallbacks.withDefaults()
            )
        } else {
            navigationEvents.value = NavigateToSignInFailed
        }
    }

    fun handleSmartLockEvent(
        smartLockEvent: SmartLockEvent
    ) {
        // Failure and Dismissed both end the flow with NavigateToSignInComplete, while Resolved
        // emits nothing here.
        when (smartLockHandler.map(smartLockEvent)) {
            is SmartLockResult.Failure -> {
                navigationEvents.value = NavigateToSignInComplete
            }

            SmartLockResult.Dismissed -> {
                navigationEvents.value = NavigateToSignInComplete
            }

            is SmartLockResult.Resolved -> {
            }
        }
    }

    fun logAuthEvent(authEvent: AuthEvent, conversationId: String? = null) {
        logAsyncAuthEvent(authEvent, conversationId)
    }

    /**
     * The log call is launched and not awaited, so callers never wait on logging.
     */
    private fun logAsyncAuthEvent(authEvent: AuthEvent, conversationId: String? = null) {
        viewModelScope.launch {
            authEventLogger.log(authEvent, conversationId)
        }
    }

    fun handleCreateAccountResult(
        result: AuthResult,
        marketingConsent: Boolean
    ) {

        // Each result type emits one navigation event. For example, a Success with wasAutoLogin
        // true emits NavigateToSignedIn carrying its conversationId, and with false it emits
        // NavigateToAccountCreated. Any type not listed falls to the generic error branch.
        when (result) {
            is AuthResult.Success -> {
                logAuthEvent(AuthEvent.SIGN_UP_SUCCESS, result.conversationId)
                handleMarketingForNewlyCreatedAccount(marketingConsent)
                if (result.wasAutoLogin) {
                    navigationEvents.value = NavigateToSignedIn(result.conversationId)
                } else {
                    navigationEvents.value = NavigateToAccountCreated
                }
            }

            is AuthResult.UserExistsOrInvalidDetails -> {
                hideLoading()
                logAuthEvent(AuthEvent.SIGN_UP_ACCOUNT_EXISTS_ERROR, result.conversationId)
                navigationEvents.value = NavigateToAccountExists
            }

            is AuthResult.Challenge -> {
                hideLoading()
                navigationEvents.value = NavigateToChallenge(challenge = result.challenge)
            }

            is AuthResult.InvalidCredentials -> {
                hideLoading()
                navigationEvents.value = NavigateToInvalidCredentials
            }

            is AuthResult.MfaError -> {
                // MfaError is logged under SIGN_UP_SUCCESS, like Success, and passes its token and
                // target on to the MFA navigation event.
                logAuthEvent(AuthEvent.SIGN_UP_SUCCESS, result.conversationId)
                navigationEvents.value =
                    NavigateToMfa(result.mfaToken, result.mfaTarget)
            }

            else -> {
                hideLoading()
                logAuthEvent(AuthEvent.SIGN_UP_AUTHENTICATION_API_ERROR, result.conversationId)
                navigationEvents.value = NavigateToGenericError
            }
        }
        // Reset after every branch, so a later signInWithSavedCredentials call falls back to
        // NavigateToSignInFailed.
        flags.submitting = false
    }

    private fun handleMarketingForNewlyCreatedAccount(marketingConsent: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            // The email channel is set only when the user consented and the feature is enabled.
            // Otherwise nothing is stored.
            if (marketingConsent && registrationMarketingConsentFeature.isEnabled()) {
                setMarketingPreferencesUseCase(listOf(CommunicationChannel.EMAIL))
            }
        }
    }

    /**
     * Loading is hidden on either outcome. Only Success leads to NavigateToSignInComplete, and
     * every other result maps to NavigateToGenericError.
     */
    fun connectResult(connectResult: AuthResult) {
        hideLoading()
        if (connectResult is AuthResult.Success) {
            navigationEvents.value = NavigateToSignInComplete
        } else {
            navigationEvents.value = NavigateToGenericError
        }
    }

    fun submitChallengeAnswer(challengeAnswer: String) {
        val failureDestination = lastCreateAccountActionToRepeatIfChallenged
        // The stored copy is changed in place, and updateDestination then emits it and stores a
        // fresh copy of it.
        failureDestination.setChallengeAnswer(challengeAnswer)
        updateDestination(failureDestination)
    }

    fun beginEmailAddressEntry() {
        // Guarded so that repeated calls log the start event only once.
        if (!flags.smartLockPending) {
            flags.smartLockPending = true
            logAsyncAuthEvent(AuthEvent.SIGN_UP_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun showLoading() {
        loadingState.value = LoadingState.Shown
    }

    fun logEvent(authEvent: AuthEvent) = logAuthEvent(authEvent)

    fun repeatLastCreateAccountAfterChallenge(challengeAnswer: String) = submitChallengeAnswer(challengeAnswer)

    fun onSocialButtonsConnectResult(connectResult: AuthResult) = connectResult(connectResult)

    /**
     * The Destination is itself emitted as the navigation event, since it is a
     * CreateAccountNavigationEvent.
     */
    fun updateDestination(destination: Destination) {
        // Keep a copy so the action can be repeated if it gets challenged
        lastCreateAccountActionToRepeatIfChallenged = destination.copy()
        navigationEvents.value = destination
    }
}

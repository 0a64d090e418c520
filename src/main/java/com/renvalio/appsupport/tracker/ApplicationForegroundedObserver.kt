/*
 * On each resume of the lifecycle it observes, this records an app launch and sends an analytics
 * identify event. Both run as a coroutine in the application scope on the IO dispatcher. The event
 * carries Google Pay availability, which is checked only for the UK country code, and the current
 * auth state, with account and user details when logged in. The class also implements () ->
 * String, returning a fixed tag, and the debug log call is made on this instance.
 */
package com.renvalio.appsupport.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import analytics.Tracker
import applaunch.AppLaunchedUseCase
import auth.AuthStateProvider
import com.renvalio.authstateprovider.AuthState
import app.coroutines.ApplicationScope
import app.coroutines.CoroutineContexts as DispatcherProvider
import country.CountryCode
import events.IdentifyEventBuilder
import googlepay.GooglePayPaymentsUtil
import kotlinx.coroutines.launch
import logging.logDebug
import result.Result2 as Outcome
import app.util.awaitResult
import tracking.loginProviderValue

class ApplicationForegroundedObserver(
    private val eventLogger: Tracker,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val authStateProvider: AuthStateProvider,
    private val countryCode: CountryCode,
    private val dispatchers: DispatcherProvider,
    private val applicationScope: ApplicationScope,
    private val appLaunchedUseCase: AppLaunchedUseCase
) : LifecycleObserver, () -> String {

    // Supplies the log tag for this observer.
    private val logTag = { "ApplicationForegroundedObserver" }

    override fun invoke(): String = logTag()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForegrounded() {
        // Launched rather than awaited, so onForegrounded returns at once while the use case, the
        // Google Pay check and tracking run in order on the IO dispatcher.
        applicationScope.launch(dispatchers.io()) {
            appLaunchedUseCase.execute()
            // Google Pay is only checked in the UK; anywhere else it counts as unavailable.
            val isGooglePayAvailable =
                when (countryCode) {
                    // A failure from the readiness check counts as unavailable. On success, its
                    // Boolean value is used.
                    CountryCode.UK -> when (val result = googlePayPaymentsUtil.isReadyToPay().awaitResult()) {
                        is Outcome.Failure -> false
                        is Outcome.Success -> result.value
                    }
                    else -> false
                }

            val loginEventDetails = IdentifyEventBuilder.create("login_automatic")
            if (isGooglePayAvailable) {
                loginEventDetails.googlePayStatus("Google Pay")
            } else {
                loginEventDetails.googlePayStatus("Google Pay not available")
            }

            when (val authState = authStateProvider.currentState()) {
                is AuthState.LoggedIn -> {
                    loginEventDetails.loggedIn(true)
                    loginEventDetails.accountId(authState.accountId)
                    loginEventDetails.loginProvider(loginProviderValue(authState.provider))
                    // User details are optional. Without them, the event has only the login flag,
                    // account ID and provider.
                    authState.userDetails?.let { authenticatedUser ->
                        loginEventDetails.customerId(authenticatedUser.customerId)
                        loginEventDetails.emailAddress(authenticatedUser.emailAddress)
                        loginEventDetails.displayName(authenticatedUser.displayName)
                    }
                }
                AuthState.LoggedOut -> loginEventDetails.loggedIn(false)
            }

            (loginEventDetails.build()).also { loginEvent ->
                this@ApplicationForegroundedObserver.logDebug { "Track Identify: $loginEvent" }
                // Tracking comes last, after every field for the current auth state has been set
                // on the builder.
                eventLogger.track(loginEvent)
            }
        }
    }

}

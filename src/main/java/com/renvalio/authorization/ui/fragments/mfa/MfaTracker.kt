/*
 * Turns each MfaEvent into one analytics call made off the caller's thread. track launches a
 * coroutine in the injected scope on the io context, picks a logger by event type, then writes a
 * debug line. Dismissal goes to the plain event logger, login success to the auth logger, and
 * screen views, submits and errors to the form tracker.
 */
package com.renvalio.authorization.ui.fragments.mfa

import analytics.EventLogger
import app.crashreport.logLazy
import app.factories.AuthEventLogger
import app.factories.AuthEvent
import app.quavovio.ComponentFormTracker
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import events.AnalyticsEventBuilder

// The tracker supplies its own log tag
internal class MfaTracker(
    private val eventLogger: EventLogger,
    private val formFrameworkEventTracker: ComponentFormTracker,
    private val identifyEventLogger: AuthEventLogger,
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineContexts
) : () -> String by { "MfaTracker" } {
    fun track(event: MfaEvent) {
        // track returns before anything is logged, and each call starts its own coroutine; if the
        // scope is already cancelled, the event is dropped.
        scope.launch(dispatchers.io()) {
            when (event) {
                MfaEvent.Dismissed -> {
                    // Every MFA event uses this same component name, so changing it in one branch
                    // splits the events apart.
                    eventLogger.log(AnalyticsEventBuilder.create("navigation_select").apply {
                        put("component_name", "multiFactorAuthentication")
                        put("navigation_action", "dismiss")
                    }.build())
                }
                is MfaEvent.LoginSuccess -> if (event.isSmartLockSignIn) {
                    identifyEventLogger.logLoginSuccess(AuthEvent.LOGIN_SUCCESS_NATIVE, event.conversationId)
                } else {
                    identifyEventLogger.logLoginSuccess(AuthEvent.LOGIN_SUCCESS_EMAIL, event.conversationId)
                }
                MfaEvent.GenericError -> {
                    formFrameworkEventTracker.trackComponentError("multiFactorAuthentication", "generic_error")
                }
                MfaEvent.NetworkError -> {
                    formFrameworkEventTracker.trackComponentError("multiFactorAuthentication", "network_error")
                }
                MfaEvent.Interaction -> {
                    formFrameworkEventTracker.trackComponentSubmit("multiFactorAuthentication")
                }
                MfaEvent.ScreenViewed -> {
                    formFrameworkEventTracker.trackComponentView("multiFactorAuthentication")
                }
            }

            // Runs after the branch above, so it records only events whose analytics call returned
            // without throwing.
            logLazy { "Logging event $event" }
        }
    }
}

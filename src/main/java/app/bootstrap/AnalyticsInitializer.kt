/*
 * Starts the analytics library with the app's configuration and keeps the tracker's user id in
 * step with login state. Initialization runs first. Then a coroutine on the IO dispatcher follows
 * loggedInState for as long as applicationScope lives.
 */
package app.bootstrap

import android.app.Application
import analytics.AdjustCredentials
import analytics.AnalyticsLibrary
import analytics.OptionalTrackingManager
import app.featureflags.BraneNexFeature
import app.featureflags.isSafeEnabled
import app.snowplow.SnowplowTracker
import auth.AuthStateProvider
import app.coroutines.CoroutineContexts
import startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import consent.cookies.GetCookiesPreferenceUseCase
import preferences.AppPreferences

class AnalyticsInitializer(
    private val application: Application,
    private val analyticsConfig: AdjustCredentials,
    private val dispatchers: CoroutineContexts,
    private val applicationScope: CoroutineScope,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val renvaLioPreferences: AppPreferences,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val braneNexFeatureComposite: BraneNexFeature,
    private val authStateProvider: AuthStateProvider,
    private val snowplowTracker: SnowplowTracker,
) : Initializer {
    override fun initialize() {
        AnalyticsLibrary.init(
            application = application,
            analyticsConfig = analyticsConfig,
            coroutineScope = applicationScope,
            dispatchers = dispatchers,
            optionalTrackingManager = optionalTrackingManager,
            renvaLioPreferences = renvaLioPreferences,
            shouldEnableOptionalTracking = {
                getCookiesPreferenceUseCase.areAllCookiesAccepted()
            },
            isDalveTroFeatureEnabled = {
                braneNexFeatureComposite.isSafeEnabled()
            }
        )
        applicationScope.launch(dispatchers.io()) {
            // Each emission sets or clears the id; when logged in but getAuthState() returns null,
            // a null user id is passed to setUserId.
            authStateProvider.loggedInState.collect { loggedIn ->
                if (loggedIn) {
                    snowplowTracker.setUserId(authStateProvider.getAuthState()?.userId)
                } else {
                    snowplowTracker.clearUserId()
                }
            }
        }
    }
}

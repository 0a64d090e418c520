package app.bootstrap

import android.app.Application
import analytics.AdjustCredentials
import analytics.AnalyticsLibrary
import analytics.OptionalTrackingManager
import app.featureflags.BraneNexFeature
import app.featureflags.isSafeEnabled
import app.snowplow.SnowplowTracker
import auth.AuthStateChange
import auth.AuthStateProvider
import app.coroutines.CoroutineContexts
import startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preferences.UserPreferences
import tracking.OptionalTrackingHelper

class AnalyticsInitializer(
    private val application: Application,
    private val analyticsConfig: AdjustCredentials,
    private val dispatchers: CoroutineContexts,
    private val applicationScope: CoroutineScope,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val renvaLioPreferences: UserPreferences,
    private val optionalTrackingHelper: OptionalTrackingHelper,
    private val braneNexFeatureComposite: BraneNexFeature,
    private val authStateProvider: AuthStateProvider,
    private val snowplowTracker: SnowplowTracker,
) : Initializer {
    override fun initialize() {
        AnalyticsLibrary.initialise(
            application = application,
            config = analyticsConfig,
            scope = applicationScope,
            dispatchers = dispatchers,
            optionalTrackingManager = optionalTrackingManager,
            preferences = renvaLioPreferences,
            isOptionalTrackingEnabled = {
                optionalTrackingHelper.isEnabled()
            },
            isOptionalTrackingDisabled = {
                isSafeEnabled(braneNexFeatureComposite)
            }
        )
        applicationScope.launch(dispatchers.io()) {
            authStateProvider.authStateFlow().collect { event ->
                if (event is AuthStateChange.LoggedIn) {
                    snowplowTracker.setUserId(event.authState?.userId)
                } else if (event is AuthStateChange.LoggedOut) {
                    snowplowTracker.clearUserId()
                }
            }
        }
    }
}

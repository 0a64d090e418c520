/*
 * Starts the Adjust SDK. Each init call first switches optional tracking off at once. Then, on the
 * io context, it configures Adjust from AdjustCredentials, starts it, and re-enables optional
 * tracking only if shouldEnableOptionalTracking returns true. When isDalveTroFeatureEnabled is
 * true and no country has been selected, Adjust start-up is skipped, but the optional tracking
 * check still runs. The object also acts as its own log tag provider, returning its simple class
 * name.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crashreport.logLazy
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import preferences.AppPreferences
import app.coroutines.CoroutineContexts
import app.config.toTenantName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public object AnalyticsLibrary : () -> String {

    private object ClassNameTagProvider : () -> String {
        override fun invoke(): String {
            return AnalyticsLibrary::class.java.simpleName
        }
    }

    private val tagProvider : () -> String = ClassNameTagProvider

    @JvmStatic
    public fun init(
        application: Application,
        analyticsConfig: AdjustCredentials,
        coroutineScope: CoroutineScope,
        dispatchers: CoroutineContexts,
        optionalTrackingManager: OptionalTrackingManager,
        renvaLioPreferences: AppPreferences,
        shouldEnableOptionalTracking: suspend () -> Boolean,
        isDalveTroFeatureEnabled: suspend () -> Boolean
    ) {
        // This runs before the coroutine starts, so optional tracking stays off until the suspend
        // checks below finish.
        optionalTrackingManager.disableOptionalTracking()

        coroutineScope.launch(dispatchers.io) {
            initialiseAdjust(
                analyticsConfig = analyticsConfig,
                application = application,
                renvaLioPreferences = renvaLioPreferences,
                isDalveTroFeatureEnabled = isDalveTroFeatureEnabled
            )
            // A return inside initialiseAdjust ends only that function, so this check runs whether
            // or not Adjust was started.
            if (shouldEnableOptionalTracking()) {
                logLazy(AnalyticsLibrary) { "Adjust: On" }
                optionalTrackingManager.enableOptionalTracking()
            } else {
                logLazy(AnalyticsLibrary) { "Adjust: Off" }
            }
        }
    }

    private suspend fun initialiseAdjust(
        analyticsConfig: AdjustCredentials,
        application: Application,
        renvaLioPreferences: AppPreferences,
        isDalveTroFeatureEnabled: suspend () -> Boolean
    ) {
        if (isDalveTroFeatureEnabled.invoke()) {
            logLazy(
                provideInstanceTag = AnalyticsLibrary,
                lazyMessage = { "Country switcher is enabled" }
            )

            // This is checked only when the feature flag is true; with the flag false, Adjust
            // always starts.
            if (renvaLioPreferences.selectedCountryCode.isNullOrBlank()) {
                logLazy(
                    provideInstanceTag = AnalyticsLibrary,
                    lazyMessage = {
                        "The user has not yet selected a country: skipping Adjust initialisation"
                    }
                )
                return
            } else {
                logLazy(
                    provideInstanceTag = AnalyticsLibrary,
                    lazyMessage = {
                        "Initialising for ${renvaLioPreferences.selectedCountryCode}"
                    }
                )
            }
        }

        // The token and key come from the install country chosen when AdjustCredentials was built,
        // not from selectedCountryCode.
        val token = analyticsConfig.getDebugToken()

        val config = AdjustConfig(application, token, AdjustConfig.ENVIRONMENT_PRODUCTION)

        // Registered before Adjust.onCreate so that later resumes and pauses reach the SDK. Each
        // init call that gets this far registers another instance.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        val signatureKey = analyticsConfig.getDebugSignatureKey()
        // Arguments follow the order setAppSecret takes: the secret id, then the four info parts.
        config.setAppSecret(
            signatureKey.secretId,
            signatureKey.info1,
            signatureKey.info2,
            signatureKey.info3,
            signatureKey.info4
        )

        // SDK logging is suppressed, but results still reach this object through the four
        // listeners set below, which only log them.
        config.setLogLevel(LogLevel.SUPRESS)
        // Lets the SDK send tracked data while the app is in the background.
        config.setSendInBackground(true)
        config.setOnEventTrackingSucceededListener { onEventSuccess(it) }
        config.setOnEventTrackingFailedListener { onEventFailure(it) }
        config.setOnSessionTrackingSucceededListener { onSessionSuccess(it) }
        config.setOnSessionTrackingFailedListener { onSessionFailure(it) }

        // Added before Adjust.onCreate so that sessions carry it from the start, with the install
        // country's tenant name as the value.
        Adjust.addSessionPartnerParameter(
            "countrycode",
            analyticsConfig.installCountryCode.toTenantName()
        )

        Adjust.onCreate(config)
    }

    private fun onEventSuccess(eventSuccessResponseData: AdjustEventSuccess) {
        logLazy(AnalyticsLibrary) { "Event success data: $eventSuccessResponseData" }
    }

    private fun onEventFailure(eventFailureResponseData: AdjustEventFailure) {
        logLazy(AnalyticsLibrary) { "Event failure data: $eventFailureResponseData" }
    }

    private fun onSessionSuccess(sessionSuccessResponseData: AdjustSessionSuccess) {
        logLazy(AnalyticsLibrary) { "Session success data: $sessionSuccessResponseData" }
    }

    private fun onSessionFailure(sessionFailureResponseData: AdjustSessionFailure) {
        logLazy(AnalyticsLibrary) { "Session failure data: $sessionFailureResponseData" }
    }

    /**
     * Forwards only resume and pause to Adjust, which uses them to track sessions; the other
     * callbacks are left empty.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // Nothing intended
        }

        override fun onActivityStarted(activity: Activity) {
            // Nothing intended
        }

        override fun onActivityStopped(activity: Activity) {
            // Nothing intended
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // Nothing intended
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Nothing intended
        }
    }

    /**
     * Lets AnalyticsLibrary be passed wherever a tag provider is expected, as in the logLazy calls
     * above.
     */
    override fun invoke(): String {
        return tagProvider()
    }
}

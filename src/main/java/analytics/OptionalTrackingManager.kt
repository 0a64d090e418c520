/*
 * Switches optional tracking on or off as one unit. Each request first sets the Adjust, Facebook
 * and Firebase collection flags synchronously. It then launches a coroutine on the application
 * scope that reads the cookie consent value, passes it to the event tracker, and adds or removes
 * the Firebase and Snowplow trackers in its tracker map. Each new request cancels the previous
 * job. analyticsEnabledFlow changes only when that coroutine reaches its end, not when the
 * synchronous flags change.
 */
package analytics

import app.snowplow.SnowplowTracker
import com.adjust.sdk.Adjust
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A class that manages enabling and disabling of optional tracking.
 */
class OptionalTrackingManager internal constructor(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val firebaseTracker: FirebaseTracker,
    private val snowplowTracker: SnowplowTracker,
    private val facebookWrapper: FacebookWrapper,
    private val applicationScope: CoroutineScope,
    private val analytics: AnalyticsEventTracker,
    private val getCookiesTypeForAnalytics: suspend () -> String,
    private val setAdjustEnabled: (Boolean) -> Unit = { isEnabled -> Adjust.setEnabled(isEnabled) },
) {
    // Starts false, so observers see tracking as disabled until an enable request's coroutine
    // completes.
    private val analyticsEnabledState = MutableStateFlow(false)
    val analyticsEnabledFlow: StateFlow<Boolean> = analyticsEnabledState.asStateFlow()

    // Written inside the launched coroutine and readable from any thread through the public
    // getter, so writes must be visible across threads.
    @Volatile
    var cookiesType = ""
        private set

    // The last request's job: a newer enable or disable cancels it, so the last request stands even
    // where an earlier one's consent read (both wait for feature management to load) ends later.
    private var trackingJob: Job? = null

    fun enableOptionalTracking() {
        setOptionalTracking(true)
    }

    fun disableOptionalTracking() {
        setOptionalTracking(false)
    }

    private fun setOptionalTracking(enableTracking: Boolean) {
        // These three calls run on the caller's thread before the coroutine starts, so they take
        // effect even if the job is later cancelled.
        setAdjustEnabled(enableTracking)
        facebookWrapper.setTrackingEnabled(enableTracking)
        firebaseAnalyticsWrapper.setAnalyticsEnabled(enableTracking)

        trackingJob?.cancel()
        trackingJob = applicationScope.launch {
            cookiesType = getCookiesTypeForAnalytics()
            analytics.setConsentStatus(cookiesType)
            cookiesType = getCookiesTypeForAnalytics()
            if (enableTracking) {
                // putIfAbsent keeps repeated enable requests from replacing a tracker already
                // registered under the same id.
                analytics.trackers.putIfAbsent(firebaseTracker.id, firebaseTracker)
                analytics.trackers.putIfAbsent(snowplowTracker.id, snowplowTracker)
                updateAnalyticsEnabled(true)
            } else {
                // Removing an id that is not present leaves the map unchanged, so repeated disable
                // requests need no check.
                analytics.trackers.remove(firebaseTracker.id)
                analytics.trackers.remove(snowplowTracker.id)
                updateAnalyticsEnabled(false)
            }
        }
    }

    private fun updateAnalyticsEnabled(enabled: Boolean) {
        analyticsEnabledState.update { enabled }
    }
}

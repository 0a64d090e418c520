package analytics

import java.util.concurrent.ConcurrentHashMap
import trackers.Tracker

/**
 * The app's [EventLogger]: logs through [Analytics] and gives access to its trackers, its consent
 * status and its Logcat tracker switch.
 */
class AnalyticsEventTracker(private val analytics: Analytics) : EventLogger by analytics {

    val trackers: ConcurrentHashMap<String, Tracker>
        get() = analytics.trackers

    fun setConsentStatus(consentStatus: String) {
        analytics.consentStatus = consentStatus
    }

    fun isLogcatEnabled(): Boolean = analytics.logcatEnabled

    fun setLogcatEnabled(enabled: Boolean) {
        analytics.logcatEnabled = enabled
    }
}

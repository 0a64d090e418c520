package logcat

import android.util.Log
import app.analytics.AnalyticsTracker
import events.AnalyticsEventBuilder

/**
 * Writes each event to Logcat under the tag "AnalyticsModule", for checking analytics on a debug
 * build.
 */
class LogcatTracker : AnalyticsTracker {

    override fun getId(): String = "Logcat"

    override fun trackEvent(trackingEvent: AnalyticsEventBuilder) {
        Log.d(TAG, "${trackingEvent.eventName()}: ${trackingEvent.data}")
    }

    private companion object {
        const val TAG = "AnalyticsModule"
    }
}

package analytics

import android.os.Bundle
import app.analytics.AnalyticsTracker
import events.AnalyticsEventBuilder

/**
 * Sends each event to Firebase Analytics under its name, with its data as parameters. Registered
 * in Analytics' trackers only while the user allows optional tracking.
 */
class FirebaseTracker private constructor(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
) : AnalyticsTracker {

    override fun getId(): String = "Firebase"

    override fun trackEvent(trackingEvent: AnalyticsEventBuilder) {
        val parameters = Bundle()
        trackingEvent.data.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> parameters.putInt(key, value)
                is Long -> parameters.putLong(key, value)
                is Double -> parameters.putDouble(key, value)
                is Float -> parameters.putDouble(key, value.toDouble())
                is Boolean -> parameters.putString(key, value.toString())
                else -> parameters.putString(key, value.toString())
            }
        }
        firebaseAnalyticsWrapper.logEvent(trackingEvent.eventName(), parameters)
    }

    companion object {
        @Volatile
        private var instance: FirebaseTracker? = null

        /**
         * One tracker per process, built with the first wrapper given.
         */
        fun getInstance(firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper): FirebaseTracker =
            instance ?: synchronized(this) {
                instance ?: FirebaseTracker(firebaseAnalyticsWrapper).also { instance = it }
            }
    }
}

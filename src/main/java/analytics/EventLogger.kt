package analytics

import events.AnalyticsEventBuilder

/**
 * Takes analytics events and hands them to the trackers. [NO_OP] drops them, for builds with
 * analytics turned off.
 */
interface EventLogger {

    fun logEvent(trackingEvent: AnalyticsEventBuilder)

    fun log(event: AnalyticsEventBuilder) = logEvent(event)

    companion object {

        @JvmField
        val NO_OP: EventLogger = object : EventLogger {
            override fun logEvent(trackingEvent: AnalyticsEventBuilder) = Unit
        }
    }
}

package tracking

import analytics.AnalyticsEvent

/**
 * Sends each [AnalyticsEvent] to the trackers it names.
 */
open class EventTracker : EventTracker2<AnalyticsEvent<*>>()

package analytics

import tracking.TrackableEvent

/**
 * An event for the trackers of [tracking.EventTracker2], which send it to the trackers it names.
 * [T] is the kind of the event.
 */
interface AnalyticsEvent<T> : TrackableEvent

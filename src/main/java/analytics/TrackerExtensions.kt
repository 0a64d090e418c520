package analytics

import events.AnalyticsEventBuilder
import trackers.Tracker

/**
 * Sends one event to the tracker.
 */
internal fun Tracker.track(event: AnalyticsEventBuilder) = trackEvent(event)

package app.tracking

import analytics.AnalyticsEvent

/**
 * A self-describing event: [schema] is the iglu URI of its schema. It goes to the Snowplow
 * tracker.
 */
abstract class TrackingEvent(
    val schema: String,
    val type: TrackingEventType,
) : AnalyticsEvent<TrackingEventType> {

    override val trackerIds: Set<String> = setOf(SNOWPLOW_TRACKER_ID)

    private companion object {
        const val SNOWPLOW_TRACKER_ID = "SnowplowTracker"
    }
}

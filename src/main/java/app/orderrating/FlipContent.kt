/*
 * Requests a move to a given feedback screen and is tagged with the tracking event that caused it.
 */
package app.orderrating

internal data class FlipContent(
    val recentOrderFeedbackContent: FeedbackScreen,
    val eventSource: TrackingEvent
) : FeedbackContent()

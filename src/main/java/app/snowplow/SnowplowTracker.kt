package app.snowplow

import app.analytics.AnalyticsTracker

/** Snowplow tracker API interface */
interface SnowplowTracker : AnalyticsTracker {
  fun setUserId(userId: String?)

  /**
   * SnowplowTrackerImpl ignores the call if either argument is null and needs screenId to be a
   * UUID string.
   */
  fun trackScreenView(
    screenName: String?,
    screenId: String?,
  )

  fun clearUserId()

  /**
   * Track a self-describing event - an event with a schema
   *
   * @param json the structured event to be tracked with a build schema
   * @param contexts the list of context items to be attached to the event
   */
  fun trackSelfDescribing(
    json: in0.b_2,
    contexts: List<in0.b_2>,
  )
}

package app.analytics;

import events.AnalyticsEventBuilder;

/**
 * Sends analytics events to one destination (Firebase, Snowplow, Logcat). The id names the
 * tracker in the list of active trackers.
 */
public interface AnalyticsTracker {

    String getId();

    void trackEvent(AnalyticsEventBuilder trackingEvent);
}

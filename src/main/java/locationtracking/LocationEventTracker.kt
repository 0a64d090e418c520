package locationtracking

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs the address entry screen's events.
 */
class LocationEventTracker(
    private val eventLogger: EventLogger,
) {
    /** The user confirmed a country switch, which restarts the app. */
    fun trackRestart() {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("navigation_select")
                .put("component_name", "addressAutocomplete")
                .put("navigation_action", "restart")
                .build()
        )
    }
}

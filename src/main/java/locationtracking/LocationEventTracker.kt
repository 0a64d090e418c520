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

    /** The device's location could not be had (no permission, services off, no fix). */
    fun trackPermissionError() {
        logLocateMe("permission_error")
    }

    /** The device's location was found but no address answers for it. */
    fun trackGeocodeError() {
        logLocateMe("geocode_error")
    }

    /** The device's location was turned into an address. */
    fun trackGeocodeSuccess() {
        logLocateMe("geocode_success")
    }

    private fun logLocateMe(result: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("form_result")
                .put("component_name", "addressAutocomplete")
                .put("form_name", "locateMe")
                .put("result", result)
                .build()
        )
    }
}

package tracking

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs the events of the locate-me dialog: shown, its two buttons, and whether the device's
 * location was found.
 */
class LocateMeTracker(
    private val eventLogger: EventLogger,
) {
    fun trackDialogShown() = track("shown")

    fun trackUseLocationClicked() = track("use_location")

    fun trackPostcodeClicked() = track("use_postcode")

    fun trackLocationFound() = track("location_found")

    /** The first location found by one dialog. */
    fun trackLocationFoundOnce() = track("first_location_found")

    fun trackLocationFailed() = track("location_failed")

    fun trackLocationServiceError() = track("location_service_error")

    private fun track(action: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("locate_me")
                .put("component_name", "locateMeDialog")
                .put("action", action)
                .build()
        )
    }
}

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

    /** The customer has no saved addresses to pick a delivery address from. */
    fun trackEmptyAddressList() {
        logBestAddress("empty_address_list")
    }

    /** The saved address used last time is the one the recent search came from. */
    fun trackExactMatch() {
        logBestAddress("exact_match")
    }

    /** A saved address matches the recent search's details. */
    fun trackSavedAddressMatch() {
        logBestAddress("saved_address_match")
    }

    /** A saved address has the recent search's postcode. */
    fun trackMatch() {
        logBestAddress("match")
    }

    /** A saved address with the recent search's postcode also matches its details. */
    fun trackMatchedAddress() {
        logBestAddress("matched_address")
    }

    /** A saved address with the recent search's postcode is taken without checking its details. */
    fun trackPassthrough() {
        logBestAddress("passthrough")
    }

    /** No saved address matches the recent search. */
    fun trackNoMatch() {
        logBestAddress("no_match")
    }

    private fun logBestAddress(result: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("form_result")
                .put("component_name", "checkout")
                .put("form_name", "bestAddress")
                .put("result", result)
                .build()
        )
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

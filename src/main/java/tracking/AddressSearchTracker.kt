/*
 * Each public method passes its action name to track. track builds one AddressSearch event with
 * that action and the current referrer, and hands it to the tracker. The referrer is kept between
 * calls, so setReferrer must run before the steps it should label.
 */
package tracking

import app.analytics.AnalyticsTracker
import events.AnalyticsEventBuilder

/**
 * The address chooser's steps, each one an "AddressSearch" event naming the step and the screen
 * that opened the chooser.
 */
class AddressSearchTracker(private val tracker: AnalyticsTracker) {

    /**
     * Null until setReferrer is called, and it is added to every event even then.
     */
    private var referrer: String? = null

    fun setReferrer(screen: String) {
        referrer = screen
    }

    fun trackQueryEntered() = track("query_entered")
    fun trackCancelled() = track("cancelled")
    fun trackEmptySearch() = track("empty_search")
    fun trackSearchIconClicked() = track("search_icon_clicked")
    fun trackHistorySelected(position: Int) = track("history_selected", position)
    fun trackCurrentLocationRequested() = track("current_location_requested")
    fun trackCurrentLocationFailed() = track("current_location_failed")
    fun trackCurrentLocationAddressFound() = track("current_location_address_found")
    fun trackStreetNumberRequested() = track("street_number_requested")
    fun trackMoreDetailsRequired() = track("more_details_required")
    fun trackAddressGeocoded() = track("address_geocoded")
    fun trackAddressComplete() = track("address_complete")

    private fun track(action: String, position: Int? = null) {
        val event = AnalyticsEventBuilder.create("AddressSearch")
            .addProperty("action", action)
            .addProperty("referrer", referrer)
        // Only the history selection passes a position, so the other events have no position
        // property.
        if (position != null) event.addProperty("position", position)
        tracker.trackEvent(event.build())
    }
}

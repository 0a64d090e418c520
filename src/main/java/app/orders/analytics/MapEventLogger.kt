package app.orders.analytics

import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder

/**
 * Logs the order tracking map on the order details screen: shown, its recenter button enabled or
 * tapped, the feedback link tapped, and the courier location stream lost, timed out or back.
 */
class MapEventLogger(private val eventLogger: EventLogger) {

    fun logMapShown() = log("map_shown")

    fun logRecenterEnabled() = log("recenter_enabled")

    fun logRecenterClicked() = log("recenter_clicked")

    fun logNavigateTapped() = log("feedback_tapped")

    fun logLocationDisconnected() = log("location_disconnected")

    fun logLocationTimeout() = log("location_timeout")

    fun logLocationReconnected() = log("location_reconnected")

    private fun log(label: String) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_tracking_map")
            .add("eventLabel", label)
            .build()

        eventLogger.log(event)
    }
}

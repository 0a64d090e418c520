package app.order.notification

import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder

/**
 * Logs the opening of the help centre from an order, telling a finished order from one still in
 * progress.
 */
class HelpCenterEventLogger(private val eventLogger: EventLogger) {

    fun logOpen(isOrderFinished: Boolean) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_details")
            .add("eventLabel", if (isOrderFinished) "click_help_finished_order" else "click_help_active_order")
            .build()

        eventLogger.log(event)
    }
}

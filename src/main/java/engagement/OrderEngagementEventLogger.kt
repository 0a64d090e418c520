package engagement

import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder

/**
 * Logs the status an order was in when its details were opened.
 */
class OrderEngagementEventLogger(private val eventLogger: EventLogger) {

    fun trackOrderStatus(status: String) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_details")
            .add("eventLabel", "order_status")
            .add("orderStatus", status)
            .build()

        eventLogger.log(event)
    }
}

package app.orders.analytics

import analytics.EventLogger
import analytics.Routes
import app.order2.Order
import events.AnalyticsEventBuilder

/**
 * Logs the actions taken on the order details screen.
 */
class OrderDetailsEventLogger(private val eventLogger: EventLogger) {

    /**
     * A tap on the reorder button of [order].
     */
    fun logReorder(order: Order) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_details")
            .add("eventLabel", "click_reorder")
            .add("orderId", order.id)
            .add("restaurantId", order.restaurantInfo.id)
            .build()

        eventLogger.log(event)
    }
}

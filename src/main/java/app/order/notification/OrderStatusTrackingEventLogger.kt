package app.order.notification

import analytics.EventLogger
import analytics.Routes
import app.order2.StatusInfo
import events.AnalyticsEventBuilder

/**
 * Logs the order status card on the order details screen: each new status of an order, and the
 * status list being expanded or collapsed.
 */
class OrderStatusTrackingEventLogger(private val eventLogger: EventLogger) {

    fun logStatusChange(orderId: String, statusInfo: StatusInfo) =
        log("status_change", "orderId" to orderId, "orderStatus" to statusInfo.status)

    fun logExpand() = log("status_list_expand")

    fun logCollapse() = log("status_list_collapse")

    private fun log(label: String, vararg values: Pair<String, String>) {
        val builder = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_status")
            .add("eventLabel", label)
        values.forEach { (key, value) -> builder.add(key, value) }
        eventLogger.log(builder.build())
    }
}

/*
 * Sends analytics events for interactions on the order history screen through the EventLogger. The
 * plain click events are SimpleV2 events tagged with the order history screen, the engagement
 * category and the order_history action, and they differ only in their label.
 */
package order.tracking

import analytics.EventLogger
import analytics.Routes
import app.order2.Order
import events.AnalyticsEventBuilder
import reorder.ReorderTrackingEvent
import reorder.ReorderTrackingMapper
import reorder.ReorderTrackingType

class OrderHistoryTracker(private val eventLogger: EventLogger,
                          private val reorderTrackingMapper: ReorderTrackingMapper) {


    fun trackViewOrderClick() {
        val event = AnalyticsEventBuilder.create("SimpleV2")
                .add("screen", Routes.orderHistory)
                .add("eventCategory", "engagement")
                .add("eventAction", "order_history")
                .add("eventLabel", "click_view_order_button")
                .build()

        eventLogger.log(event)
    }

    fun trackPullToRefresh() {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderHistory)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_history")
            .add("eventLabel", "pull_down_to_refresh ")
            .build()

        eventLogger.log(event)
    }

    /**
     * Logs two events per reorder click. The first is the ReorderTrackingEvent, which carries the
     * list position and the order and is converted by ReorderTrackingMapper. The second is a
     * SimpleV2 reorder-click event, logged after it.
     */
    fun trackReorderClick(position: Int, order: Order) {
        val event = ReorderTrackingEvent(
                screen = Routes.orderHistory,
                type = ReorderTrackingType.REORDER,
                source = "order_history",
                position = position,
                order = order
        )
        val mapper = reorderTrackingMapper.map(event)

        eventLogger.log(mapper)

        val analyticsEvent = AnalyticsEventBuilder.create("SimpleV2")
                .add("screen", Routes.orderHistory)
                .add("eventCategory", "engagement")
                .add("eventAction", "order_history")
                .add("eventLabel", "click_reorder ")
                .build()

        eventLogger.log(analyticsEvent)
    }

}

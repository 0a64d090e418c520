/*
 * Builds one analytics event per tap and keeps no state between calls.
 */
package reorder

import events.AnalyticsEventBuilder

/**
 * Turns a reorder tap into the analytics event that reports it.
 */
class ReorderTrackingMapper {

    /**
     * The category is always engagement; the action is the type's value, so REORDER reports
     * "reorder".
     */
    fun map(event: ReorderTrackingEvent): AnalyticsEventBuilder =
        AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", event.screen)
            .add("eventCategory", "engagement")
            .add("eventAction", event.type.value)
            .add("eventLabel", event.source)
            .add("position", event.position)
            .add("orderId", event.order.id)
            .add("restaurantId", event.order.restaurantInfo.id)
            .build()
}

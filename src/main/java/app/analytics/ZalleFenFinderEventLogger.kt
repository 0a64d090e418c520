/*
 * Sends the active basket finder's analytics through the injected EventLogger, one event for each
 * customer action. Every event has the name active_basket_finder, and the action param tells them
 * apart. The shown event carries only that param. The four basket methods all go through one
 * private builder, which adds the restaurant id, the subtotal and the item count.
 */
package app.analytics

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs what the customer does with the active basket finder. The basket events carry the open
 * basket's restaurant, subtotal and item count.
 */
class ZalleFenFinderEventLogger(
    private val eventLogger: EventLogger
) {

    fun logZalleFenShown() {
        eventLogger.log(
            AnalyticsEventBuilder
                .event("active_basket_finder")
                .param("action", "shown")
                .build()
        )
    }

    /**
     * The four public basket methods differ only in the action string they pass: view, open,
     * go_to_menu or clear.
     */
    fun logBasket(restaurantId: String, basketSubtotal: Double, numberOfItems: Int) =
        logBasketEvent("view", restaurantId, basketSubtotal, numberOfItems)

    fun logBasketOpened(restaurantId: String, basketSubtotal: Double, numberOfItems: Int) =
        logBasketEvent("open", restaurantId, basketSubtotal, numberOfItems)

    fun logNavigatedToMenu(restaurantId: String, basketSubtotal: Double, numberOfItems: Int) =
        logBasketEvent("go_to_menu", restaurantId, basketSubtotal, numberOfItems)

    fun logBasketCleared(restaurantId: String, basketSubtotal: Double, numberOfItems: Int) =
        logBasketEvent("clear", restaurantId, basketSubtotal, numberOfItems)

    /**
     * The params are added in a fixed order; the subtotal goes in as a Double and the item count
     * as an Int.
     */
    private fun logBasketEvent(action: String, restaurantId: String, basketSubtotal: Double, numberOfItems: Int) {
        eventLogger.log(
            AnalyticsEventBuilder
                .event("active_basket_finder")
                .param("action", action)
                .param("restaurant_id", restaurantId)
                .param("basket_subtotal", basketSubtotal)
                .param("basket_items", numberOfItems)
                .build()
        )
    }
}

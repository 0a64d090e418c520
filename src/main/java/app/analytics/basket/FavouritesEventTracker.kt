/*
 * Builds CartInteraction and Screen analytics events for adding favourites to the basket and logs
 * them through the injected EventLogger. The attempt event covers every favourite passed in. The
 * success event counts only favourites whose isSelected flag is set. Both events join item ids
 * with a pipe and sum the item prices. Each event reads the current screen name from Routes at the
 * moment it is logged.
 */
package app.analytics.basket

import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder
import menu.display.DisplayFavouriteItem

class FavouritesEventTracker(
    private val eventLogger: EventLogger,
) {
    /**
     * Total, price and quantity come only from selected items. For example, two selected items at
     * 3.5 and 4.0 out of three give a basketTotal and menuItem_price of 7.5 and a quantity of 2.
     */
    internal fun trackAddFavourites(
        favourites: List<DisplayFavouriteItem>,
        conversationId: String
    ) {
        val itemIds = favourites.availableFavouriteNames()
        val basketTotal = favourites.availableFavouriteTotal()
        val quantity = favourites.availableFavouriteCount()
        eventLogger.log(
            AnalyticsEventBuilder.create("CartInteraction")
                .addData("screenName", Routes.currentScreenName())
                .addData("basketAction", "add_favourites")
                .addData("basketResponse", "success")
                .addDouble("basketTotal", basketTotal)
                .addBoolean("basketMovReached", true)
                .addData("menuItem_id", itemIds)
                .addDouble("menuItem_price", basketTotal)
                .addInt("menuItem_quantity", quantity)
                .addData("menuItem_type", "multiple")
                .addData("api_conversationId", conversationId)
                .build()
        )
    }

    /**
     * Covers the whole list whether selected or not. basketTotal is fixed at 0.0 and
     * basketMovReached at false, while menuItem_price carries the summed price. conversationId may
     * be null here.
     */
    internal fun trackAttemptAddFavourites(favourites: List<DisplayFavouriteItem>, conversationId: String?) {
        val itemIds = favourites.favouriteNames()
        val basketTotal = favourites.favouriteTotal()
        val quantity = favourites.favouriteCount()

        eventLogger.log(
            AnalyticsEventBuilder.create("CartInteraction")
                .addData("screenName", Routes.currentScreenName())
                .addData("basketAction", "add_favourites")
                .addData("basketResponse", "attempt")
                .addDouble("basketTotal", 0.0)
                .addBoolean("basketMovReached", false)
                .addData("menuItem_id", itemIds)
                .addDouble("menuItem_price", basketTotal)
                .addInt("menuItem_quantity", quantity)
                .addData("menuItem_type", "multiple")
                .addData("api_conversationId", conversationId)
                .build()
        )
    }

    fun trackScreenView() {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .addData("screenName", Routes.currentScreenName())
                .build()
        )
    }

    /**
     * Ids a and b become "a|b".
     */
    private fun List<DisplayFavouriteItem>.favouriteNames(): String =
        joinToString("|", transform = FavouriteNameMapper)

    private fun List<DisplayFavouriteItem>.favouriteCount(): Int = size
    private fun List<DisplayFavouriteItem>.favouriteTotal(): Double = sumOf { it.price }

    private fun List<DisplayFavouriteItem>.availableFavouriteNames(): String =
        filterAvailable().joinToString("|", transform = ActiveFavouriteNameMapper)

    private fun List<DisplayFavouriteItem>.availableFavouriteCount(): Int = filterAvailable().size
    private fun List<DisplayFavouriteItem>.availableFavouriteTotal(): Double =
        filterAvailable().sumOf { it.price }

    /**
     * Each available helper calls this filter again, so a list is filtered three times per success
     * event.
     */
    private fun List<DisplayFavouriteItem>.filterAvailable(): List<DisplayFavouriteItem> =
        filter { it.isSelected }
}

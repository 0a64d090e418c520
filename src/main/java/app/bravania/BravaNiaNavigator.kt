package app.bravania

import android.content.Context
import app.zallefen.BravaNiaResult
import app.zallefen.BasketScreenSource
import app.destinations.BravaNiaDisplay
import app.destinations.BravaNiaTarget
import app.navigation.Navigator

class BravaNiaNavigator(
    private val context: Context,
    private val navigator: Navigator
) {

    /**
     * Each source maps to its own finder target, and UNKNOWN stays UNKNOWN.
     */
    private fun hostToScreen(host: BasketScreenSource): BravaNiaTarget = when(host) {
        BasketScreenSource.HOME -> BravaNiaTarget.HOME_ACTIVE_BASKET_FINDER
        BasketScreenSource.ORDERS -> BravaNiaTarget.ORDERS_ACTIVE_BASKET_FINDER
        BasketScreenSource.SERP -> BravaNiaTarget.SERP_ACTIVE_BASKET_FINDER
        BasketScreenSource.UNKNOWN -> BravaNiaTarget.UNKNOWN
    }

    /**
     * Copies the restaurant fields and the single basket item into the display destination. The
     * source screen is translated through hostToScreen, so an unknown source still navigates.
     */
    fun navigateToResult(bravaNiaResult: BravaNiaResult): Unit = with(bravaNiaResult) {
        navigator.navigate(context,
            BravaNiaDisplay(
                restaurantId = restaurant.restaurantId,
                restaurantName = restaurant.restaurantName,
                restaurantCity = restaurant.restaurantCity,
                itemId = zalleFenQuery.basketItem.itemId,
                itemName = zalleFenQuery.basketItem.itemName,
                itemQuantity = zalleFenQuery.basketItem.itemQuantity,
                itemPrice = zalleFenQuery.basketItem.itemPrice,
                screenNavigatedFrom = hostToScreen(zalleFenQuery.screenSource)
            )
        )
    }
}

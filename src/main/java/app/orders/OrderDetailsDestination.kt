package app.orders

import android.content.Context
import android.content.Intent
import app.navigation.Destination
import app.orders.screen.OrderScreenType

/**
 * One order's details on the orders screen; in [isRateMode] its review form opens on arrival.
 * The order id, the screen and the review flag travel as extras.
 */
class OrderDetailsDestination(
    private val orderId: String,
    private val isRateMode: Boolean = false,
) : Destination("orders") {

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("orderId", orderId)
        intent.putExtra("screenType", OrderScreenType.DETAILS)
        intent.putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK", isRateMode)
    }
}

package orderstatus

import android.content.Context
import android.content.Intent
import app.navigation.Destination
import app.orders.screen.OrderScreenType

/**
 * The status of one order on the orders screen: its confirmation right after it was placed
 * ([isConfirmation]), else its details. The order id and the screen travel as extras.
 */
class OrderStatusDestination(
    private val orderId: String,
    private val isConfirmation: Boolean,
) : Destination("orders") {

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("orderId", orderId)
        intent.putExtra("screenType", if (isConfirmation) OrderScreenType.CONFIRMATION else OrderScreenType.DETAILS)
    }
}

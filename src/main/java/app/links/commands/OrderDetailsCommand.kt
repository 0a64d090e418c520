package app.links.commands

import app.deeplink5.DeepLinkHandler
import kotlinx.coroutines.launch
import app.navigation.Navigator
import orderdetails.OrderDetailsModel
import orders.OrderDetailsDestination
import orders.OrderListDestination

class OrderDetailsCommand(private val navigator: Navigator) : DeepLinkHandler() {
    private val orderId by queryParameter(key = "orderID")

    private var order: OrderDetailsModel? = null

    /**
     * An empty orderID counts as missing, so the link falls back to the order list.
     */
    private fun isOrderIdPresent() = !orderId.isNullOrEmpty()

    override fun handleLink() {
        // The order model is resolved in a coroutine, and the navigation below never reads it.
        launch {
            order = controller.resolve(this@OrderDetailsCommand, OrderDetailsModel::class)
        }
        navigate { context ->
            val orderIdMissing = !isOrderIdPresent()
            val orderIdPresent = !orderIdMissing
            if (orderIdPresent) {
                navigator.open(context, OrderDetailsDestination(orderId.orEmpty()))
            } else if (orderIdMissing) {
                navigator.open(context, OrderListDestination())
            }
        }
    }
}

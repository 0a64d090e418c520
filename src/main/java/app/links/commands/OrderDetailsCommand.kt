/*
 * Holds two handlers for order deep links. The first opens order details when a non-empty orderID
 * query value is present, and the order list otherwise. The second finds an order id from a
 * configured path segment, an orderId query parameter, or an "order-details=<id>" first segment.
 * It loads the details model and the order in a coroutine, and its context block then picks home,
 * the order list or the details screen from the stored results.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.order2.Order
import app.order2.OrdersError
import app.navigation.destinations.OrdersDestination
import app.orderdetails.OrderDetailsModel
import app.orderdetails.isAvailable
import app.orders.OrderDetailsDestination
import result.Result2 as Result
import order.OrderService

class OrderDetailsCommand(private val navigator: Navigator) : DeepLinkHandler() {
    private val orderId by queryParameter(key = "orderID")

    private var order: OrderDetailsModel? = null

    /**
     * Null and the empty string both count as absent, so a link with "orderID=" falls back to the
     * order list.
     */
    private fun isOrderIdPresent() = !orderId.isNullOrEmpty()

    override fun handleLink() {
        launch {
            order = controller.resolve(this@OrderDetailsCommand, OrderDetailsModel::class)
        }
        navigate { context ->
            val orderIdPresent = isOrderIdPresent()
            if (orderIdPresent) {
                navigator.open(context, OrderDetailsDestination(orderId.orEmpty()))
            } else if (!orderIdPresent) {
                navigator.open(context, OrdersDestination())
            }
        }
    }
}

/**
 * Handle the deep links for Orders
 */
class OrderDetailsCommand2(
    private val ordersRepository: OrderService,
    private val navigator: Navigator,
    orderIdPathSegmentIndex: Int
) : DeepLinkHandler() {

    private val orderId by pathSegment(orderIdPathSegmentIndex)
    private val orderIdQueryParam by queryParameter("orderId")

    private var orderDetails: OrderDetailsModel? = null
    private var orderResult: Result<OrdersError, Order>? = null

    override fun handleLink() {
        launch {
            // Sources are tried in order: the configured path segment, then the orderId query
            // value, then the regex over the first segment. If all three give null, nothing is
            // loaded and both fields stay null.
            val orderId = orderId ?: orderIdQueryParam ?: uri.pathSegments[0].toString().parseOrderId()
            orderId?.let { id ->
                orderDetails = controller.resolve(this@OrderDetailsCommand2, OrderDetailsModel::class)
                orderResult = ordersRepository.getOrder(id)
            }
        }

        setContextBlock { context ->
            if (!isAvailable(orderDetails)) {
                navigator.navigate(context, GlobalHomeDestination())
            } else {
                when (val orderResult = orderResult) {
                    is Result.Failure -> {
                        navigator.navigate(context, OrdersDestination())
                    }
                    is Result.Success -> {
                        // The id passed on comes from the loaded order, not from the link.
                        navigator.navigate(context, OrderDetailsDestination(orderResult.value.id))
                    }
                    null -> {}
                }
            }
        }
    }

    // Reads the id from a path segment of the form "order-details=<id>".
    private fun String.parseOrderId() =
        Regex("order-details=(\\w*)").find(this)?.groupValues?.let { it[1] }
}

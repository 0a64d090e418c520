/*
 * Opens an order in rate mode from a deep link. A coroutine resolves the account and loads the
 * order, storing both in fields. contextBlock then reads those fields to choose a destination:
 * home if rating is not allowed, otherwise home plus the order list or order details.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.intents.IntentUtils
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.order2.Order
import app.order2.OrdersError
import app.orderdetails.OrderAccess
import app.orderdetails.OrderDetailsModel
import app.orders.OrderDetailsDestination
import app.navigation.destinations.OrdersDestination
import result.Result2
import app.navigation.Destination
import kotlinx.coroutines.launch
import order.OrderService

internal class RateOrderCommand(
    private val ordersRepository: OrderService,
    private val navigator: Navigator,
    orderIdPathSegmentIndex: Int,
) : DeepLinkHandler() {

    /**
     * The order id comes from the path segment at the index passed to the constructor, or from the
     * "orderId" query parameter.
     */
    private val orderId by pathSegment(orderIdPathSegmentIndex)
    private val orderIdQueryParam by queryParameter("orderId")

    private var account: OrderDetailsModel? = null
    private var ratingResult: Result2<OrdersError, Order>? = null

    override fun handleLink() {
        // A path-segment id wins over the query parameter, so "/x/42?orderId=7" with index 1 uses
        // "42".
        val orderId = orderId ?: orderIdQueryParam

        launch {
            // With no id, neither field is set; account stays null, and OrderAccess.canRate then
            // decides with null.
            if (orderId == null) return@launch

            account = controller.resolve(this@RateOrderCommand, OrderDetailsModel::class)
            ratingResult = ordersRepository.getOrder(orderId)
        }

        contextBlock { context ->
            if (!OrderAccess.canRate(account)) {
                navigator.navigate(context, GlobalHomeDestination())
                return@contextBlock
            }

            // GlobalHomeDestination always comes first in the list, followed by exactly one
            // target, before it is turned into one intent.
            val intents = mutableListOf<Destination>()

            intents.add(GlobalHomeDestination())

            when (val result = ratingResult) {
                is Result2.Failure -> {
                    // If loading the order failed, the second entry is the general order list
                    // instead of a specific order.
                    intents.add(OrdersDestination())
                    navigator.navigate(context, IntentUtils.createIntent(intents))
                }
                is Result2.Success -> {
                    intents.add(OrderDetailsDestination(result.value.id, isRateMode = true))
                    navigator.navigate(context, IntentUtils.createIntent(intents))
                }
                // If the order result was never stored, nothing is navigated at all, not even
                // home.
                null -> Unit
            }
        }
    }

}

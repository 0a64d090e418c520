/*
 * Opens the reorder screen for an order named in a deep link. A coroutine resolves the account and
 * fetches the order by id. contextBlock navigates only when the account is valid and the fetch
 * succeeded.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import app.order2.Order
import app.order2.OrdersError
import app.orderdetails.OrderDetailsModel
import result.Result2
import com.renvalio.navigation.destinations.reorder.ReorderDestination
import kotlinx.coroutines.launch
import order.OrderService

internal class ReorderCommand(
    private val navigator: Navigator,
    private val ordersRepository: OrderService,
) : DeepLinkHandler() {

    /**
     * Unlike RateOrderCommand, the path segment index is fixed at 1.
     */
    val orderId by pathSegment(1)
    val orderIdFromQuery by queryParameter("orderId")

    private var account: OrderDetailsModel? = null
    private var ratingResult: Result2<OrdersError, Order>? = null

    override fun handleLink() {
        launch {
            // The path segment is preferred, then the query parameter; if neither is present, the
            // coroutine returns and neither field is set.
            val orderId = orderId ?: orderIdFromQuery ?: return@launch

            account = controller.resolve(this@ReorderCommand, OrderDetailsModel::class)
            ratingResult = ordersRepository.getOrder(orderId)
        }

        contextBlock {
            // A null account and an invalid account both stop here, so there is no fallback
            // navigation.
            if (account?.isValid() != true) return@contextBlock

            when (val result = ratingResult) {
                is Result2.Failure -> Unit
                is Result2.Success -> {
                    val data = result.value
                    // Every value except the last two literals is copied from the fetched order
                    // and its restaurant info.
                    val destination = ReorderDestination(
                        data.id,
                        data.friendlyId,
                        data.restaurantInfo.id,
                        data.restaurantInfo.seoName,
                        false,
                        null
                    )
                    navigator.navigate(it, destination)
                }
                null -> Unit
            }
        }
    }
}

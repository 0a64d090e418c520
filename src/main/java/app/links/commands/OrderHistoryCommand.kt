/*
 * Resolves order details in a coroutine, then inside the context block opens the orders page if
 * those details are available, or home otherwise.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.orderdetails.OrderDetailsModel
import app.orderdetails.isAvailable
import app.navigation.destinations.OrdersDestination
import kotlinx.coroutines.launch

/**
 * Handle the deep links for Order History page
 */
class OrderHistoryCommand(private val navigator: Navigator) : DeepLinkHandler() {

    var orderDetails: OrderDetailsModel? = null

    override fun handleLink() {
        launch {
            orderDetails = controller.resolve(this@OrderHistoryCommand, OrderDetailsModel::class)
        }

        // The block reads orderDetails at the moment it runs, and isAvailable judges whatever
        // value is present then, including null before the launched resolve assigns it.
        setContextBlock { context ->
            if (!isAvailable(orderDetails)) {
                navigator.navigate(context, GlobalHomeDestination())
            } else {
                navigator.navigate(context, OrdersDestination())
            }
        }
    }
}

/*
 * Builds order-screen routes by putting an order id in place of the {orderId} placeholder of a
 * route template, then navigates with a back-stack pop target. Details pops back to history or to
 * the start destination, and a receipt pops back to details.
 */
package app.orders.navigation

import androidx.navigation.NavHostController
class OrdersNavigator(
    private val navController: NavHostController
) {

    /**
     * For orderId "42" the route becomes "order_details/42".
     */
    fun navigateToDetails(orderId: String, popToStart: Boolean) {
        navController.navigate(
            "${OrderRoute.DETAILS.screenRoute.replace("{orderId}", orderId)}"
        ) {
            // popToStart chooses the builder target: the graph's start destination or the history
            // route.
            if (popToStart) {
                popUpTo(navController.graph.startDestinationId)
            } else {
                popUpTo(OrderRoute.HISTORY.screenRoute)
            }
        }
    }

    fun navigateToReceipt(orderId: String) {
        navController.navigate(
            "${OrderRoute.RECEIPT.screenRoute.replace("{orderId}", orderId)}"
        ) {
            // Details stays on the stack under the receipt, since inclusive is not set.
            popUpTo(OrderRoute.DETAILS.screenRoute)
        }
    }

    companion object {}

    enum class OrderRoute(val screenRoute: String) {
        HISTORY("order_history"),
        DETAILS("order_details/{orderId}"),
        CONFIRMATION("order_confirmation/{orderId}"),
        RECEIPT("receipt/{orderId}")
    }
}

package app.orders.navigation

import j5.k_2

class OrdersNavigator(
    private val navController: k_2
) {

    fun navigateToDetails(orderId: String, popToStart: Boolean) {
        // Puts orderId in place of the placeholder, e.g. "order_details/{orderId}" with "42" gives
        // "order_details/42".
        navController.Y(
            "${OrderRoute.DETAILS.screenRoute.replace("{orderId}", orderId)}"
        ) {
            // popToStart chooses the builder target: the controller's H().y() value or the history
            // route.
            if (popToStart) {
                e(navController.H().y())
            } else {
                f(OrderRoute.HISTORY.screenRoute)
            }
        }
    }

    fun navigateToReceipt(orderId: String) {
        navController.Y(
            "${OrderRoute.RECEIPT.screenRoute.replace("{orderId}", orderId)}"
        ) {
            f(OrderRoute.DETAILS.screenRoute)
        }
    }

    companion object {}

    /**
     * Keep the "{orderId}" placeholders exactly as written, because the navigate functions replace
     * that text.
     */
    enum class OrderRoute(val screenRoute: String) {
        HISTORY("order_history"),
        DETAILS("order_details/{orderId}"),
        CONFIRMATION("order_confirmation/{orderId}"),
        RECEIPT("receipt/{orderId}")
    }
}

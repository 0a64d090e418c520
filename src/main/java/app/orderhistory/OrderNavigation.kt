/*
 * Wraps a Navigator for the order-history screen. Going to the main screen uses the Navigator
 * directly with a GlobalHomeDestination, while order screens go through an OrderNavigator built on
 * the same Navigator.
 */
package app.orderhistory

import android.content.Context
import app.location.ResolvedLocation
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.order2.Order
import order.navigation.OrderNavigator

class OrderNavigation(private val navigator: Navigator) {
    private val orderNavigator = OrderNavigator(navigator)

    fun openMain(context: Context) {
        navigator.navigate(context, GlobalHomeDestination())
    }

    /**
     * Goes to OrderNavigator's home, not to the global home destination that openMain uses.
     */
    fun openOrders(context: Context) {
        orderNavigator.openHome(context)
    }

    fun openOrderTracking(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        orderNavigator.openOrderTracking(context, order, resolvedLocation)
    }

    /**
     * Order details are opened through the reorder route.
     */
    fun openOrderDetails(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        orderNavigator.openReorder(context, order, resolvedLocation)
    }
}

/*
 * Builds the help card for an order, whose click action logs the open and then navigates to the
 * order's help destination.
 */
package app.order.notification

import android.content.Context
import app.bottomsheet.HelpCenterUiModel
import app.help.destination.HelpDestination
import app.navigation.Navigator
import app.order2.Order
import order.status.OrderStatusChecker
import app.orders.OrderReviewStrings

class OrderHelpUiFactory(
    private val navigator: Navigator,
    private val helpCenterEventLogger: HelpCenterEventLogger,
    private val orderStatusUtils: OrderStatusChecker,
) {
    /**
     * The lambda runs later with the caller's Context. It reads the status from the captured order
     * only when invoked, telling the logger whether the order is finished.
     */
    fun createHelpModel(order: Order): HelpCenterUiModel = HelpCenterUiModel(
        OrderReviewStrings.orders_label_help_title,
        OrderReviewStrings.orders_label_help_text,
        OrderReviewStrings.orders_label_help_button,
        { context: Context ->
            helpCenterEventLogger.logOpen(orderStatusUtils.isFinished(order.statusInfo.status))
            navigator.navigateTo(context, HelpDestination(orderId = order.id))
        },
    )
}

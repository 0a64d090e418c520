/*
 * Builds the order-details error state and picks its button from the error cause. The
 * not-logged-in cause gets an OK button that opens order help through the navigator. Every other
 * cause gets a retry button that runs the caller's refresh callback.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsUiState
import app.order2.OrdersError
import app.orders.navigation2.OrderNavigator
import app.orders.OrderReviewStrings

class OrderErrorUiFactory(private val navigator: OrderNavigator) {

    private fun OrdersError.isNoAccountError(): Boolean {
        return this == OrdersError.NOT_LOGGED_IN_ORDER_DETAILS
    }

    /**
     * A bound reference to the navigator's showOrderHelp, taken from the navigator held by this
     * factory.
     */
    private fun loginErrorButton() = OrderDetailsUiState.Error.ActionUiModel(
        label = OrderReviewStrings.orders_OK,
        action = navigator::showOrderHelp
    )

    /**
     * Wraps the callback in a new lambda, so each tap calls refreshOrderAction again.
     */
    private fun retryButton(refreshOrderAction: () -> Unit) = OrderDetailsUiState.Error.ActionUiModel(
        label = OrderReviewStrings.orders_error_retry_button,
        action = { refreshOrderAction() }
    )

    fun createErrorUiModel(
        orderErrorCause: OrdersError,
        refreshOrderAction: () -> Unit,
    ) = if (orderErrorCause.isNoAccountError()) {
        OrderDetailsUiState.Error(
            errorCause = orderErrorCause,
            action = loginErrorButton()
        )
    } else {
        OrderDetailsUiState.Error(
            errorCause = orderErrorCause,
            action = retryButton(refreshOrderAction)
        )
    }
}

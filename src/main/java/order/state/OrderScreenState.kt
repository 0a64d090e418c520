/*
 * Models the order screen as loading, success, or an error carrying its content, the action
 * offered and the handler that onActionClick forwards the Context to.
 */
package order.state

import android.content.Context
import order.action.OrderAction
import app.error.ErrorState

sealed class OrderScreenState {
    data object Loading: OrderScreenState()
    data object Success: OrderScreenState()
    data class Error(
        val error: ErrorState,
        val action: OrderAction,
        val errorAction: (context: Context) -> Unit
    ): OrderScreenState() {
        val errorContent: ErrorState get() = error

        fun onActionClick(context: Context) = errorAction(context)
    }
}

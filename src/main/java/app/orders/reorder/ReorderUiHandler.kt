/*
 * Turns each ReorderUiAction into a fixed sequence of ReorderView calls. Success only shows
 * success. Product and error actions hide loading, may show a message, navigate and then finish
 * the view.
 */
package app.orders.reorder

import app.orders.reorder.ReorderUiAction.ReorderErrorAction
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ConnectionFailed
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ProductsUnavailable
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderAddressInvalid
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderCancelled
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderExpired
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderFailed
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderLoginRequired
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderPaymentFailed
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderRejected
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderServerError
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.ReorderUnknownError
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.RequestTimedOut
import app.orders.reorder.ReorderUiAction.ReorderProductsAction
import app.orders.reorder.ReorderUiAction.ReorderProductsAction.ProductsUnavailableAction
import app.orders.reorder.ReorderUiAction.ReorderSuccess
import app.reorder.params.ReorderParams
import app.reorder.ui.R

class ReorderUiHandler(private val view: ReorderView) {

    fun handleUiAction(uiAction: ReorderUiAction) {
        when (uiAction) {
            is ReorderSuccess -> {
                view.showSuccess()
            }
            is ReorderProductsAction -> {
                handleProductsAction(uiAction)
            }
            is ReorderErrorAction -> {
                handleErrorAction(uiAction)
            }
        }
    }

    private fun handleErrorAction(uiAction: ReorderErrorAction) {
        // Because this when is used as an expression, it must cover every ReorderErrorAction
        // subclass, so adding a subclass fails compilation until it is mapped here; only
        // ConnectionFailed gets the connection message.
        val messageId = when (uiAction) {
            is ConnectionFailed -> R.string.connection_error
            is ReorderFailed,
            is ProductsUnavailable,
            is ReorderServerError,
            is ReorderRejected,
            is ReorderExpired,
            is ReorderPaymentFailed,
            is ReorderCancelled,
            is ReorderLoginRequired,
            is ReorderAddressInvalid,
            is RequestTimedOut,
            is ReorderUnknownError -> R.string.reorder_error
        }
        // Loading is hidden and the message shown before any navigation, and finish comes last.
        view.hideLoading()
        view.showMessage(messageId)
        (uiAction.navigation as? ReorderParams.KnownParams)?.let {
            // Only KnownParams navigation has an error route; other ReorderParams skip navigation,
            // but the view still finishes.
            view.navigateToError(it)
        }
        view.finish()
    }

    private fun handleProductsAction(uiAction: ReorderProductsAction) {
        view.hideLoading()
        // Only the unavailable case shows a message; ProductsAvailable goes straight to the same
        // forward navigation.
        if (uiAction is ProductsUnavailableAction) {
            view.showMessage(R.string.unavailable_products)
        }
        view.navigate(uiAction.navigation)
        // finish comes after navigate, so the next screen is requested before this view closes.
        view.finish()
    }
}

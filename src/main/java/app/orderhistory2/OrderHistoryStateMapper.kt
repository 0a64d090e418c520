/*
 * Converts Paging load states for the order history list into a single OrderScreenState. Checks
 * run in a fixed order: refresh error, refresh loading, append error, and then the item count.
 * Each error state carries an action label and a lambda. The lambda either navigates through
 * OrderNavigation or calls the caller's retry callback.
 */
package app.orderhistory2

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.order2.OrdersError
import app.order2.OrdersError.ERROR_LOADING_ORDER_HISTORY_PAGE
import app.order2.OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_LIST
import app.order2.OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_PAGE
import app.order2.OrdersError.NO_ORDER_HISTORY
import app.orderhistory.OrderNavigation
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import order.action.OrderAction
import order.state.OrderScreenState

class OrderHistoryStateMapper(private val navigator: OrderNavigation) {

    fun mapLoadStates(
        combinedLoadStates: CombinedLoadStates,
        itemCount: Int,
        isSignedIn: Boolean,
        onRetryAction: () -> Unit
    ) = when {
        (combinedLoadStates.refresh as? LoadState.Error) != null -> {
            val loadError = combinedLoadStates.refresh as LoadState.Error
            // Throwables that are not OrderErrorCauseException become
            // ERROR_LOADING_ORDER_HISTORY_PAGE.
            val responseError = (loadError.error as? OrderErrorCauseException)?.orderError
                ?: ERROR_LOADING_ORDER_HISTORY_PAGE
            // Both not-logged-in variants collapse to the page variant, so the OK branch below
            // covers either one.
            val errorState: OrdersError = if (responseError == NOT_LOGGED_IN_ORDER_HISTORY_PAGE
                || responseError == NOT_LOGGED_IN_ORDER_HISTORY_LIST
            ) {
                NOT_LOGGED_IN_ORDER_HISTORY_PAGE
            } else {
                responseError
            }
            if (errorState == NOT_LOGGED_IN_ORDER_HISTORY_PAGE) {
                OrderScreenState.Error(
                    error = errorState,
                    action = OrderAction.OK,
                    errorAction = { navigator.openOrders(it) }
                )
            } else {
                OrderScreenState.Error(
                    error = errorState,
                    action = OrderAction.RETRY,
                    errorAction = { onRetryAction() }
                )
            }
        }
        // During refresh, signed-out users never get Loading; the current item count decides
        // between Success and the empty-history error.
        combinedLoadStates.refresh is LoadState.Loading -> if (isSignedIn) {
            OrderScreenState.Loading
        } else {
            buildOrdersState(itemCount)
        }
        (combinedLoadStates.append as? LoadState.Error) != null -> {
            // An append failure becomes an error screen only for the not-logged-in cases. Any
            // other append error keeps the loaded list, so itemCount 20 still yields Success.
            val responseError = ((combinedLoadStates.append as LoadState.Error).error as? OrderErrorCauseException)?.orderError
                ?: ERROR_LOADING_ORDER_HISTORY_PAGE
            when (responseError) {
                NOT_LOGGED_IN_ORDER_HISTORY_LIST, NOT_LOGGED_IN_ORDER_HISTORY_PAGE -> OrderScreenState.Error(
                    error = NOT_LOGGED_IN_ORDER_HISTORY_PAGE,
                    action = OrderAction.OK,
                    errorAction = { navigator.openOrders(it) }
                )
                else -> buildOrdersState(itemCount)
            }
        }
        combinedLoadStates.append == LoadState.Loading -> buildOrdersState(itemCount)
        else -> buildOrdersState(itemCount)
    }

    /**
     * With no items (itemCount 0 or less) the screen shows NO_ORDER_HISTORY with a
     * find-restaurants action that calls navigator.openMain.
     */
    private fun buildOrdersState(itemCount: Int) = if (itemCount > 0) {
        OrderScreenState.Success
    } else {
        OrderScreenState.Error(
            error = NO_ORDER_HISTORY,
            action = OrderAction.FIND_RESTAURANTS,
            errorAction = { navigator.openMain(it) }
        )
    }
}

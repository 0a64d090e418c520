/*
 * Loads order history pages for the Paging library, using string pagination tokens from
 * OrderService as keys. load sends the current key, or an empty string on the first load. A
 * successful response becomes a page whose next key is the response's token. A failure becomes a
 * LoadResult.Error that wraps an OrderErrorCauseException, so the UI can tell which OrdersError
 * occurred.
 */
package app.orders.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.order2.Order
import app.order2.OrderHistory
import app.order2.OrdersError
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import order.OrderService
import result.Result2 as Result

class OrderHistoryPagingSource(private val ordersRepository: OrderService) :
    PagingSource<String, Order>() {

    /**
     * Returns null when the token is missing or blank, which tells Paging there is no next page.
     */
    private fun extractNextKey(orderHistory: OrderHistory): String? {
        return orderHistory.pagination.paginationToken?.takeIf { !it.isNullOrBlank() }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Order> {
        val page = params.key ?: ""
        return when (val result = ordersRepository.getOrders(page)) {
            is Result.Success -> {
                val orderHistoryPage = result.value

                // An empty orders list also ends paging even if the response carries a token, so
                // an empty page cannot start further loads.
                LoadResult.Page(
                    data = orderHistoryPage.orders,
                    prevKey = if (page == "") null else page,
                    nextKey = if (orderHistoryPage.orders.isNotEmpty()) extractNextKey(orderHistoryPage) else null
                )
            }
            is Result.Failure -> {
                // BACKEND_ERROR, NO_INTERNET and NOT_LOGGED_IN_ORDER_HISTORY_LIST pass through
                // unchanged, and any other error is reported as ERROR_LOADING_ORDER_HISTORY_PAGE.
                when (result.value) {
                    OrdersError.BACKEND_ERROR -> {
                        LoadResult.Error(OrderErrorCauseException(OrdersError.BACKEND_ERROR))
                    }
                    OrdersError.NO_INTERNET -> {
                        LoadResult.Error(OrderErrorCauseException(OrdersError.NO_INTERNET))
                    }
                    OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_LIST -> {
                        LoadResult.Error(OrderErrorCauseException(OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_LIST))
                    }
                    else -> {
                        LoadResult.Error(OrderErrorCauseException(OrdersError.ERROR_LOADING_ORDER_HISTORY_PAGE))
                    }
                }
            }
        }
    }

    // Refreshing always restarts from the first page
    override fun getRefreshKey(state: PagingState<String, Order>): String {
        return ""
    }
}

/*
 * Builds a Paging flow of order history with 20 orders per page, including the first load, and no
 * placeholders. Each new load generation gets a fresh OrderHistoryPagingSource.
 */
package app.orders.history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.order2.Order
import kotlinx.coroutines.flow.Flow
import order.OrderService

class OrderHistoryPager(private val ordersRepository: OrderService) {
    fun createPagingData(): Flow<PagingData<Order>> =
        Pager(PagingConfig(
            pageSize = 20,
            enablePlaceholders = false,
            initialLoadSize = 20)) {
            OrderHistoryPagingSource(ordersRepository)
        }.flow
}

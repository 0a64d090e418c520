/*
 * Converts a page of order history. Every order goes through OrderMapper, and the pagination block
 * is mapped by a private helper.
 */
package app.order.mapper

import app.order2.OrderHistory
import app.order2.OrderHistoryPagination
import com.renvalio.ordersapi.data.remote.model.OrderHistoryPaginationResponse
import com.renvalio.ordersapi.data.remote.model.OrderHistoryResponse

class OrderHistoryMapper(
    private val orderMapper: OrderMapper,
) {
    /**
     * A null total becomes 0, while count and the pagination token are copied as received.
     */
    private fun toPagination(input: OrderHistoryPaginationResponse) = with(input) {
        OrderHistoryPagination(
            total = total ?: 0,
            count = count,
            paginationToken = paginationToken
        )
    }

    /**
     * A null timestamp becomes an empty string; consumer id and tenant are copied directly.
     */
    fun toOrderHistory(input: OrderHistoryResponse) = with(input) {
        OrderHistory(
            consumerId = consumerId,
            tenant = tenant,
            orders = orders.map(orderMapper::toOrder),
            pagination = toPagination(pagination),
            timestamp = timestamp ?: ""
        )
    }
}

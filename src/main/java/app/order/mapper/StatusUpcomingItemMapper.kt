/*
 * Builds an upcoming status item from its response, keeping the sort order and turning a null
 * status into an empty string.
 */
package app.order.mapper

import app.order2.StatusUpcomingItem
import com.renvalio.ordersapi.data.remote.model.StatusUpcomingItemResponse

class StatusUpcomingItemMapper {

    fun map(input: StatusUpcomingItemResponse): StatusUpcomingItem {
        return StatusUpcomingItem(
            sortOrder = input.sortOrder,
            status = input.status.orEmpty()
        )
    }
}

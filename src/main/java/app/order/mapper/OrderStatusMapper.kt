/*
 * Maps a status update response to the domain status, reusing the shared status-info mapper for
 * the nested block and passing the identifying fields through unchanged.
 */
package app.order.mapper

import app.order2.Status2
import com.renvalio.ordersapi.data.remote.model.StatusResponse

class OrderStatusMapper(
    private val statusInfoMapper: StatusInfoMapper,
) {
    fun toOrderStatus(input: StatusResponse) = Status2(
        reference = input.reference,
        date = input.date,
        type = input.type,
        orderId = input.orderId,
        statusInfo = statusInfoMapper.toStatusInfo(input.statusInfo),
        restaurantId = input.restaurantId,
    )
}

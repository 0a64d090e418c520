/*
 * Maps an order message response to an OrderMessage, translating the string message type into
 * OrderChangedType.
 */
package orderTracking

import app.driverlocation.OrderMessage
import app.driverlocation.OrderMessage.OrderChangedType
import delivery.messages.OrderMessageResponse

class OrderEventMapper {

    /**
     * Matching is exact and case-sensitive, and any other string yields null instead of throwing.
     */
    private fun toEventType(messageType: String) =
        when (messageType) {
            "OrderStatusChanged" -> OrderChangedType.STATUS
            "OrderRouteUpdated" -> OrderChangedType.ROUTE
            "OrderDetailsChanged" -> OrderChangedType.DETAILS
            else -> null
        }

    fun toOrderEvent(input: OrderMessageResponse) =
        OrderMessage(
            orderId = input.orderId,
            orderChangedType = toEventType(input.messageType),
        )
}

package orderstatus

import orders.Order
import orders.OrderStatus

class OrderStatusUtils {

    /**
     * True once the order can change no more: delivered, completed, cancelled or declined.
     */
    fun isFinished(order: Order): Boolean = when (OrderStatus.from(order.statusInfo.status)) {
        OrderStatus.DELIVERED,
        OrderStatus.COMPLETED,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> true
        else -> false
    }
}

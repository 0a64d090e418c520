package orderstatus

/**
 * Told when a push notification reports a new status for an order.
 */
interface OrderStatusRefreshListener {
    fun onOrderStatusChanged(orderId: String?, status: String?)
}

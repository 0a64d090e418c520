package app.order.data

import app.order2.StatusInfo
import kotlinx.coroutines.flow.Flow
import orders.tracking.PubNubResult

/**
 * Same operations as OrderTrackingController, except updateStatus takes no completion callback.
 */
interface OrderStatusTracker {

    /**
     * Updates tracked order with OrderStatus
     * @param orderStatus new status of order
     */
    fun updateStatus(orderStatus: StatusInfo)

    /**
     * Observes new order status
     * @param statusInfo current status of order
     */
    fun observeStatus(statusInfo: StatusInfo): Flow<PubNubResult>?

    suspend fun refresh()

    /**
     * Stops tracker
     */
    fun stop()
}

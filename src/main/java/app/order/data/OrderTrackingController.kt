package app.order.data

import app.order2.StatusInfo
import kotlinx.coroutines.flow.Flow
import orders.tracking.PubNubResult

/**
 * Unlike OrderStatusTracker, updateStatus reports its outcome through a Boolean callback.
 */
interface OrderTrackingController {

    /**
     * Updates tracked order with OrderStatus
     * @param status new status of order
     */
    fun updateStatus(status: StatusInfo, callback: (Boolean) -> Unit)

    fun observeStatus(statusInfo: StatusInfo): Flow<PubNubResult>?

    suspend fun refresh()

    /**
     * Stops tracker
     */
    fun stop()
}

/*
 * Drives order-message tracking through notification channel keys, passing refresh and stop
 * straight to the data source. observeStatus returns a live message flow, or null when the order
 * is inactive or its keys are missing or blank.
 */
package orders.data.repository

import app.order.data.OrderTrackingController
import app.order2.StatusInfo
import kotlinx.coroutines.flow.Flow
import orders.tracking.PubNubOrderStatusDataSource
import orders.tracking.PubNubResult

class OrderMessageRepositoryImpl(
    private val orderMessageDataSource: PubNubOrderStatusDataSource
) : OrderTrackingController {
    override suspend fun refresh() = orderMessageDataSource.refresh()

    override fun observeStatus(statusInfo: StatusInfo): Flow<PubNubResult>? {
        if (!statusInfo.isActive) return null
        val channelKeys = statusInfo.notifications
            ?.takeIf { !it.channelName.isBlank() && !it.channelKey.isBlank() } ?: return null
        return orderMessageDataSource.observeMessages(
            channelName = channelKeys.channelName,
            channelKey = channelKeys.channelKey
        )
    }

    /**
     * Unlike observeStatus, this does not check isActive. If the notification keys are missing or
     * blank, it returns without ever calling onSuccess.
     */
    override fun updateStatus(statusInfo: StatusInfo, onSuccess: (Boolean) -> Unit) {
        val channelKeys = statusInfo.notifications
            ?.takeIf { !it.channelName.isBlank() && !it.channelKey.isBlank() } ?: return
        orderMessageDataSource.fetchRouteUpdates(
            channelName = channelKeys.channelName,
            channelKey = channelKeys.channelKey
        ) { messages ->
            onSuccess(messages.isNotEmpty())
        }
    }

    override fun stop() {
        orderMessageDataSource.stop()
    }
}

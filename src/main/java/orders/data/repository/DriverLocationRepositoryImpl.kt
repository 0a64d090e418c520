/*
 * Starts driver-location tracking only for orders whose state calls for it. Refresh, status
 * updates and stop are passed straight to the data source. observeStatus returns null instead of a
 * flow when tracking does not apply.
 */
package orders.data.repository

import app.order.data.OrderStatusTracker
import app.order2.StatusInfo
import app.display.OrderStatus
import kotlinx.coroutines.flow.Flow
import orders.tracking.PubNubDriverLocationDataSource
import orders.tracking.PubNubResult

class DriverLocationRepositoryImpl(
    private val pubNubDriverLocationDataSource: PubNubDriverLocationDataSource
) : OrderStatusTracker {
    override suspend fun refresh() = pubNubDriverLocationDataSource.refresh()

    override fun observeStatus(statusInfo: StatusInfo): Flow<PubNubResult>? {
        val orderStatus = OrderStatus.from(statusInfo.status)
        // For example, an active order in ON_ITS_WAY continues. An inactive order, or one in any
        // state outside the four driver stages, gets null.
        if (!statusInfo.isActive || !orderStatus.isDriverStatusActive()) return null
        val channelKeys = statusInfo.tracking
            ?.takeIf { !it.channelName.isBlank() && !it.channelKey.isBlank() } ?: return null
        return pubNubDriverLocationDataSource.observeLocation(
            channelName = channelKeys.channelName,
            channelKey = channelKeys.channelKey
        )
    }

    override fun updateStatus(statusInfo: StatusInfo) {
        pubNubDriverLocationDataSource.onStatusInfo(statusInfo)
    }

    override fun stop() {
        pubNubDriverLocationDataSource.stop()
    }

    private fun OrderStatus.isDriverStatusActive(): Boolean {
        return when (this) {
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER -> true
            else -> false
        }
    }
}

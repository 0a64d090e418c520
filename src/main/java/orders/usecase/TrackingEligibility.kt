/*
 * Decides whether live tracking should be offered. The caller must report tracking capability, the
 * current status must not be in the excluded list, and no history entry may already be on its way.
 */
package orders.usecase

import app.order2.StatusInfo
import app.display.OrderStatus

class TrackingEligibility() {

    private val excludedStatuses: List<OrderStatus> =
        listOf(
            OrderStatus.PROCESSING,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.CANCELED,
            OrderStatus.COMPLETED,
            OrderStatus.DECLINED,
            OrderStatus.DELIVERED,
        )

    fun isEligibleForTracking(
        statusInfo: StatusInfo,
        isCapableOfTracking: Boolean,
    ): Boolean {
        // Any past on-its-way entry blocks tracking, even if the current status is different.
        val isRouteTracked = statusInfo.history.any { it.status == OrderStatus.ON_ITS_WAY.value }
        val thisExcludedStatus = excludedStatuses.contains(OrderStatus.fromValue(statusInfo.status))
        return !isRouteTracked && !thisExcludedStatus && isCapableOfTracking
    }
}

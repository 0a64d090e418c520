/*
 * Sends an order's status to the tracking controller when the order is trackable and otherwise
 * calls onError at once. On the trackable path, results come back only through onSuccess.
 */
package orders.usecase

import app.order2.Order
import app.order2.Status2
import app.orders.featureflags.OrdersRouteApiFeatureFlags
import app.order.data.OrderTrackingController

class TrackingNotificationUseCase(
    private val orderNotificationRepository: OrderTrackingController,
    private val orderRouteApiFeature: OrdersRouteApiFeatureFlags
) {

    fun notifyOrder(
        order: Order,
        orderRoute: Status2?,
        onSuccess: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        // A supplied status wins over the order's own. Trackable means active, carrying tracking
        // data and having the route API flag on.
        val orderStatus = orderRoute?.statusInfo ?: order.statusInfo
        val isOrderTrackable = ((orderStatus.isActive
            && orderStatus.tracking != null) && orderRouteApiFeature.isEnabled())
        if (isOrderTrackable) {
            orderNotificationRepository.updateStatus(
                status = orderStatus,
                callback = onSuccess,
            )
        } else {
            onError()
        }
    }
}

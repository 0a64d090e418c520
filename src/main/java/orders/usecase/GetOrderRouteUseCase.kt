/*
 * Fetches a route for display only when the order is on its way, a route message has arrived and
 * the route API flag is on. It keeps the fetched route only if it is pooled and the pooled UI flag
 * is on. Every other path returns null.
 */
package orders.usecase

import order.OrderService
import app.order2.Order
import app.order2.Route
import app.order2.Status2
import app.display.OrderStatus
import app.orders.featureflags.OrdersPooledOrderUiFeatureFlags
import app.orders.featureflags.OrdersRouteApiFeatureFlags
import result.Result2

class GetOrderRouteUseCase(
    private val ordersRepository: OrderService,
    private val routeApiFeature: OrdersRouteApiFeatureFlags,
    private val pooledOrderUiFeature: OrdersPooledOrderUiFeatureFlags
) {

    suspend operator fun invoke(
        order: Order,
        status: Status2?,
        routeMessageReceived: Boolean
    ): Route? {
        // A separately supplied status, when present, wins over the order's own status info.
        val currentStatus = status?.statusInfo?.status ?: order.statusInfo.status

        if (currentStatus != OrderStatus.ON_ITS_WAY.value
            || !routeMessageReceived || !routeApiFeature.isEnabled()
        ) {
            return null
        }

        val routeResult = ordersRepository.getOrderRoute(order.id)

        // A failed fetch is not reported and simply becomes null.
        return when (routeResult) {
            is Result2.Failure -> null
            is Result2.Success -> {
                val route = routeResult.value
                if (route.isPooledOrder && pooledOrderUiFeature.isEnabled()) {
                    route
                } else null
            }
        }
    }
}

/*
 * Maps a route response, copying its order id, pooling flag and tenant. Route events for which
 * OrderRouteActivityMapper returns null are dropped, so the result can hold fewer events than the
 * response.
 */
package app.order.mapper

import app.order2.Route
import com.renvalio.ordersapi.data.remote.model.RouteResponse

class OrderRouteMapper(private val orderRouteEventMapper: OrderRouteActivityMapper) {
    fun toOrderRoute(input: RouteResponse) = with(input) {
        Route(
            orderId = orderId,
            isPooledOrder = isPooledOrder,
            tenant = tenant,
            orderRouteEvents = orderRouteEvents.mapNotNull(orderRouteEventMapper::map)
        )
    }
}

/*
 * Turns one route activity response into a route event, or returns null when the response lacks
 * coordinates.
 */
package app.order.mapper

import app.order2.OrderRouteEvent
import com.renvalio.ordersapi.data.remote.model.OrderRouteActivityResponse

class OrderRouteActivityMapper {
    fun map(input: OrderRouteActivityResponse): OrderRouteEvent? {
        val status = input.activityType
        val duration = input.index
        val isPrimaryEvent = input.isActivityForRequestedOrder
        // A null latitude or longitude returns null, so no event is built. The other three values
        // are passed on as they are.
        val lat = input.latitude ?: return null
        val lng = input.longitude ?: return null

        return OrderRouteEvent(status, duration, isPrimaryEvent, lat, lng)
    }
}

// Plain stand-in for the courier route's directions: they come from Google's Directions API (an
// outside service that can't be reached here), so every request fails as the route failing to
// load, and the tracking map shows no route line.
package orders.data.repository

import app.order.data.DirectionsRepository
import app.order2.OrdersError
import directions.Directions
import result.Result2
import result.fail

class UnreachableDirectionsRepository : DirectionsRepository {
    override suspend fun getDirections(origin: String, destination: String, waypoints: String): Result2<OrdersError, Directions> =
        fail(OrdersError.ERROR_LOADING_ORDER_ROUTE_KONG)
}

/*
 * Fetches directions from origin to destination through waypoints, or fails with an OrdersError.
 */
package app.order.data

import app.order2.OrdersError
import directions.Directions
import result.Result2 as Result

interface DirectionsRepository {
    suspend fun getDirections(origin: String, destination: String, waypoints: String): Result<OrdersError, Directions>
}

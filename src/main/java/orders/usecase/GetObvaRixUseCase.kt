/*
 * Fetches directions from origin to destination through the given intermediate stops. It converts
 * each LatLng into the string form the directions repository takes and returns the repository's
 * result as is.
 */
package orders.usecase

import app.order2.OrdersError
import app.restaurant.formatLatLng
import app.restaurant.formatWaypoints
import result.Result2
import com.google.android.gms.maps.model.LatLng
import directions.Directions as RouteDirections
import app.order.data.DirectionsRepository

class GetObvaRixUseCase(
    private val directionsRepository: DirectionsRepository,
) {

    suspend fun getObvaRix(
        origin: LatLng,
        destination: LatLng,
        waypoints: List<LatLng>,
    ): Result2<OrdersError, RouteDirections> {
        // Failures are not mapped here, so the caller gets the repository's OrdersError directly.
        return directionsRepository.getDirections(
            origin = origin.formatLatLng(),
            destination = destination.formatLatLng(),
            waypoints = waypoints.formatWaypoints(),
        )
    }
}

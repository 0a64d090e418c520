/*
 * Converts a driver location message into the map's DriverLocation model, building a LatLng from
 * the response's latitude and longitude.
 */
package orderTracking

import app.driverlocation.DriverLocation
import com.google.android.gms.maps.model.LatLng
import delivery.messages.DeliveryLocationResponse
import delivery.messages.DriverLocationMessage

class OrderTrackingMapper {
    private fun toLatLng(input: DeliveryLocationResponse) =
        LatLng(input.latitude.toDouble(), input.longitude.toDouble())

    /**
     * A missing order id becomes an empty string, a missing driver location becomes a null
     * location, and isDriverActive is passed through unchanged.
     */
    fun toMapModel(
        input: DriverLocationMessage,
        isDriverActive: Boolean,
    ) = DriverLocation(
        orderId = input.orderId.orEmpty(),
        location = input.driverLocation?.run { toLatLng(this) },
        isDriverActive = isDriverActive,
    )
}

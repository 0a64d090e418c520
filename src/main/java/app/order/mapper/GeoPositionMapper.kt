/*
 * Copies latitude and longitude into the app's location type, which is imported here under the
 * alias GeoPosition.
 */
package app.order.mapper

import app.order2.GeoLocation as GeoPosition
import com.renvalio.ordersapi.data.remote.model.GeoPositionResponse

class GeoPositionMapper {
    fun map(input: GeoPositionResponse): GeoPosition {
        return GeoPosition(
            latitude = input.latitude,
            longitude = input.longitude
        )
    }
}

package geolocation

import app.basketmodel.GeoLocation

/**
 * Gives the basket's delivery point only when both coordinates are known.
 */
class GeoLocationMapper {

    fun map(latitude: Double?, longitude: Double?): GeoLocation? =
        if (latitude != null && longitude != null) GeoLocation(latitude, longitude) else null
}

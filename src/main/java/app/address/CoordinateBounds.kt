package app.address

import com.renvalio.location.api.model.domain.Location

/**
 * A latitude/longitude box: southWest holds the lower latitude and longitude, northEast the upper.
 */
data class CoordinateBounds(
    val southWest: Location,
    val northEast: Location
)

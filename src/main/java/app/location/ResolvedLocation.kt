package app.location

import com.renvalio.location.api.model.domain.Location

/**
 * Where the user is searching from, as an order screen needs it to search again or show a map.
 * isResolved is false when neither a postcode nor coordinates could be found; geoPosition is the
 * same point as location.
 */
data class ResolvedLocation(
    val postcode: String,
    val formattedAddress: String,
    val location: Location?,
    val isCurrentLocation: Boolean,
    val isResolved: Boolean,
) {
    val geoPosition: Location?
        get() = location
}

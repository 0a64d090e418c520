package geolocation

import com.renvalio.location.api.model.domain.DeliveryAddressGeolocation

/**
 * Checks on where a delivery address's coordinates came from.
 */
object AddressGeolocationChecks {

    /** True when the customer placed the point on the map (a new or a saved pin). */
    fun isPinned(geolocation: DeliveryAddressGeolocation): Boolean =
        geolocation.source == AddressDetailChecker.NEW_PIN || geolocation.source == AddressDetailChecker.SAVED_PIN

    /**
     * True when the coordinates of this source still have to be confirmed on the map: they were
     * geocoded from the address text or taken from the searched location.
     */
    fun isValidCoordinate(source: AddressDetailChecker): Boolean =
        source == AddressDetailChecker.FORWARD_GEOCODING || source == AddressDetailChecker.SEARCH_LOCATION_FALLBACK

    /** True when the geolocation carries coordinates. */
    fun hasCoordinates(geolocation: DeliveryAddressGeolocation): Boolean = geolocation.location != null
}

/*
 * Turns the country bounding box from CountryBoundsConfiguration into a map LatLngBounds, and
 * tests whether a Location lies strictly inside that box.
 */
package app.search

import app.address.format.CountryBoundsConfiguration
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.renvalio.location.api.model.domain.Location

class LocationBounds(private val locationBoundsConfig: CountryBoundsConfiguration) {

    /**
     * Copies the configured south-west and north-east corners into new LatLng values, reading the
     * configuration again on each call.
     */
    fun getBounds(): LatLngBounds = with(locationBoundsConfig.forCountry()) {
        LatLngBounds(
            LatLng(southWest.latitude, southWest.longitude),
            LatLng(northEast.latitude, northEast.longitude)
        )
    }

    // Strict comparison: a location exactly on the edge is outside the bounds
    fun isWithinBounds(location: Location): Boolean {
        // For example, with south-west (50, -5) and north-east (60, 2), a location at (55, 0)
        // passes, while (55, 3) fails on longitude.
        val bounds = locationBoundsConfig.forCountry()
        return location.latitude > bounds.southWest.latitude
            && location.latitude < bounds.northEast.latitude
            && location.longitude > bounds.southWest.longitude
            && location.longitude < bounds.northEast.longitude
    }

}

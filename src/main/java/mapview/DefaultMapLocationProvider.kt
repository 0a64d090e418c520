package mapview

import app.search.LocationBounds
import com.google.android.gms.maps.model.LatLng

/**
 * Where the map starts when it has no position of its own: the middle of the country's bounds.
 */
class DefaultMapLocationProvider(private val locationBounds: LocationBounds) {

    fun getLatLng(): LatLng = locationBounds.getBounds().center
}

/*
 * Helpers that measure the distance in metres between LatLng points and turn points and waypoint
 * lists into text.
 */
package app.restaurant

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

fun LatLng.distanceMetres(location: LatLng): Float {
    val results = FloatArray(1)
    Location.distanceBetween(
        latitude,
        longitude,
        location.latitude,
        location.longitude,
        results,
    )
    return results[0]
}

fun LatLng.formatLatLng(): String {
    // Locale.UK keeps a dot as the decimal separator, so 51.5,-0.12 becomes "51.500000,-0.120000".
    return String.format(
        Locale.UK,
        "%.6f,%.6f",
        latitude.coerceIn(-90.0, 90.0),
        longitude.coerceIn(-180.0, 180.0),
    )
}

fun List<LatLng>.formatWaypoints() = this
    .joinToString("|") { waypoint -> waypoint.formatLatLng() }

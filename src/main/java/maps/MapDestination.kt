package maps

import android.net.Uri
import app.navigation.Destination
import app.serp.SerpDestination

/**
 * A searched point on the map: the search box opens the search of the restaurants at it (the
 * SERP), under its postcode (id) and titled by its address (analyticsLabel).
 */
class MapDestination(val target: Target) : Destination("serp") {

    sealed class Target {
        data class Point(
            val id: String,
            val latitude: Double,
            val longitude: Double,
            val analyticsLabel: String,
            val analyticsOptions: Options,
        ) : Target()
    }

    /** The searched place's name. */
    data class Options(val name: String)

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        when (target) {
            is Target.Point -> SerpDestination(
                SerpDestination.SerpArgs.LatLong(
                    latitude = target.latitude,
                    longitude = target.longitude,
                    postcode = target.id,
                    title = target.analyticsLabel,
                    isMostRecentSearch = true,
                )
            ).appendQueryParameters(uriBuilder)
        }
    }
}

package locationdestinations

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination
import app.serp.SerpDestination

/**
 * The restaurant list for a location the menu was asked to change to: the map's coordinates or an
 * area searched by its postcode.
 */
class LocationDestination(val screen: Screen) : Destination("serp") {

    sealed class Screen {
        data class MapLocation(val latitude: Double, val longitude: Double, val restaurantId: String) : Screen()
        data class AddressSearch(val restaurantId: String) : Screen()
    }

    private val serpDestination: SerpDestination
        get() = SerpDestination(
            when (screen) {
                is Screen.MapLocation ->
                    SerpDestination.SerpArgs.LatLong(screen.latitude, screen.longitude, screen.restaurantId)
                is Screen.AddressSearch -> SerpDestination.SerpArgs.Postcode(screen.restaurantId)
            }
        )

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        serpDestination.appendQueryParameters(uriBuilder)
    }

    override fun addExtras(context: Context, intent: Intent) {
        serpDestination.addExtras(context, intent)
    }
}

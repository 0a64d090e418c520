package app.destinations

import android.net.Uri
import app.navigation.Destination

/**
 * The menu of one restaurant. A non-empty [serviceAreaOverride] replaces the service area the
 * menu would otherwise use.
 */
class RestaurantDestination(
    private val restaurantId: String,
    private val serviceAreaOverride: String,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantId", restaurantId)
        if (serviceAreaOverride.isNotEmpty()) {
            uriBuilder.appendQueryParameter("serviceAreaOverride", serviceAreaOverride)
        }
    }
}

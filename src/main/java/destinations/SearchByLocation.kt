package destinations

import android.net.Uri
import app.navigation.Destination

/**
 * The menu of a restaurant opened by its name and the location it delivers to.
 */
class SearchByLocation(
    private val restaurantName: String,
    private val postcode: String?,
    private val latitude: Double?,
    private val longitude: Double?,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantName)
        postcode?.let { uriBuilder.appendQueryParameter("postcode", it) }
        if (latitude != null && longitude != null) {
            uriBuilder.appendQueryParameter("latitude", latitude.toString())
            uriBuilder.appendQueryParameter("longitude", longitude.toString())
        }
    }
}

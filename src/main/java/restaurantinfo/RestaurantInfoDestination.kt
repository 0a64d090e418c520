package restaurantinfo

import android.net.Uri
import app.navigation.Destination

/**
 * The information page (address, opening times, hygiene rating) of a restaurant, opened from its
 * menu by SEO name and id.
 */
class RestaurantInfoDestination(
    private val restaurantSeoName: String,
    private val restaurantId: String,
) : Destination("restaurant-info") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
        uriBuilder.appendQueryParameter("restaurantId", restaurantId)
    }
}

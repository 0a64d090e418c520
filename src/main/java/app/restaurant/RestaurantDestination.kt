package app.restaurant

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

/**
 * The menu of a restaurant named by its SEO name, from a link that also gives the customer's
 * coordinates (lat and long query parameters); the intent is marked as opened from a link.
 */
class RestaurantDestination(
    private val restaurantSeoName: String,
    private val lat: Double,
    private val long: Double,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
        uriBuilder.appendQueryParameter("lat", lat.toString())
        uriBuilder.appendQueryParameter("long", long.toString())
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("Dispatcher.DeepLink", true)
    }
}

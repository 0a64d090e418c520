/*
 * Navigation target "delivery-map" that adds the restaurant, postcode, latitude and longitude as
 * query parameters in that order.
 */
package deliverymap

import android.net.Uri
import app.navigation.Destination

/**
 * The delivery map of a restaurant, centred on the given point.
 */
class DeliveryMapDestination(
    private val restaurantSeoName: String,
    private val postcode: String,
    private val latitude: Double,
    private val longitude: Double
) : Destination("delivery-map") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        // Coordinates go through Double.toString, so 51.5 becomes "51.5" while 0.0001 becomes
        // "1.0E-4".
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
            .appendQueryParameter("postcode", postcode)
            .appendQueryParameter("latitude", latitude.toString())
            .appendQueryParameter("longitude", longitude.toString())
    }
}

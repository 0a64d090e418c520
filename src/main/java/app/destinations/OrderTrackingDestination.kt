package app.destinations

import android.net.Uri
import app.navigation.Destination

/**
 * The tracking screen of an order placed with a partner brand: its restaurant and the address it
 * goes to. The coordinates are sent only when known.
 */
class OrderTrackingDestination(
    private val restaurantId: String,
    private val restaurantName: String,
    private val restaurantImageUrl: String,
    private val addressLine: String,
    private val isCurrentLocation: Boolean,
    private val lat: Double?,
    private val lng: Double?,
) : Destination("order-tracking") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantId", restaurantId)
        uriBuilder.appendQueryParameter("restaurantName", restaurantName)
        uriBuilder.appendQueryParameter("restaurantImageUrl", restaurantImageUrl)
        uriBuilder.appendQueryParameter("addressLine", addressLine)
        uriBuilder.appendQueryParameter("isCurrentLocation", isCurrentLocation.toString())
        lat?.let { uriBuilder.appendQueryParameter("lat", it.toString()) }
        lng?.let { uriBuilder.appendQueryParameter("lng", it.toString()) }
    }
}

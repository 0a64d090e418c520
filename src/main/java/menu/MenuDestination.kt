package menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

/**
 * The menu of a restaurant opened from one of the customer's orders. The restaurant travels as
 * the restaurantSeoName query parameter; its name and logo, shown in the header until the menu
 * has loaded, the order's delivery postcode and its prices as extras, with from_order set.
 */
class MenuDestination(
    private val restaurantSeoName: String,
    private val restaurantName: String,
    private val restaurantLogoUrl: String,
    private val deliveryPostcode: String,
    private val isPlus: Boolean,
    private val openingCost: Double?,
    private val minimumOrderValue: Double?,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("from_order", true)
        intent.putExtra("restaurant_name", restaurantName)
        intent.putExtra("logo_url", restaurantLogoUrl)
        intent.putExtra("delivery_postcode", deliveryPostcode)
        intent.putExtra("is_plus", isPlus)
        openingCost?.let { intent.putExtra("opening_cost", it) }
        minimumOrderValue?.let { intent.putExtra("minimum_order_value", it) }
    }
}

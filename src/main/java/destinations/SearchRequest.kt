package destinations

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination
import app.order3.FulfilmentType

/**
 * The menu of a restaurant tapped in the search results. The restaurant travels as the
 * restaurantSeoName query parameter, with the search's postcode and location; its name, logo,
 * cuisines and rating, shown in the header until the menu has loaded, as extras.
 */
class SearchRequest(
    private val seoName: String,
    private val restaurantName: String,
    private val restaurantLogoUrl: String?,
    private val cuisineTypes: String,
    private val ratingAverage: Double?,
    private val ratingCount: Int?,
    private val postcode: String,
    private val latitude: Double?,
    private val longitude: Double?,
    private val source: SearchSource,
    private val specificDishVariationId: String?,
    private val serviceType: FulfilmentType?,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", seoName)
        uriBuilder.appendQueryParameter("postcode", postcode)
        if (latitude != null && longitude != null) {
            uriBuilder.appendQueryParameter("latitude", latitude.toString())
            uriBuilder.appendQueryParameter("longitude", longitude.toString())
        }
        uriBuilder.appendQueryParameter("source", source.name)
        specificDishVariationId?.let { uriBuilder.appendQueryParameter("dishVariationId", it) }
        serviceType?.let { uriBuilder.appendQueryParameter("serviceType", it.name) }
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("restaurant_name", restaurantName)
        restaurantLogoUrl?.let { intent.putExtra("logo_url", it) }
        intent.putExtra("cuisine_types", cuisineTypes)
        ratingAverage?.let { intent.putExtra("rating_average", it) }
        ratingCount?.let { intent.putExtra("rating_count", it) }
        intent.putExtra("delivery_postcode", postcode)
    }
}

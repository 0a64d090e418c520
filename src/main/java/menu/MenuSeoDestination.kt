package menu

import android.net.Uri
import app.navigation.Destination

/**
 * The menu of a restaurant named only by its SEO name, e.g. one that can no longer be ordered
 * from; [categories] names the menu categories to open on, empty for the landing page.
 */
class MenuSeoDestination(
    private val restaurantSeoName: String,
    private val categories: String,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
        if (categories.isNotEmpty()) uriBuilder.appendQueryParameter("categories", categories)
    }
}

package menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

/**
 * The menu of the restaurant a link names by its SEO name (slug). Categories, when a link carries
 * them, travel as the categories query parameter; the intent is marked as opened from a link.
 */
class SeoParams(
    private val slug: String,
    private val categories: String = "",
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", slug)
        if (categories.isNotEmpty()) uriBuilder.appendQueryParameter("categories", categories)
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("Dispatcher.DeepLink", true)
    }
}

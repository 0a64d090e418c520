package info

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

/**
 * The information page (address, opening times, hygiene rating) of the restaurant a link names by
 * its SEO name (slug), marked as opened from a link.
 */
class InfoDestination(private val slug: String) : Destination("restaurant-info") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", slug)
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("Dispatcher.DeepLink", true)
    }
}

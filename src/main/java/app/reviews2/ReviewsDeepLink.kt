/*
 * Navigation target for the reviews deep link, passing the restaurant's SEO name as a query
 * parameter and reusing an existing instance of the target activity via clear-top and single-top
 * flags.
 */
package app.reviews2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

internal class ReviewsDeepLink(private val restaurantSeoName: String) : Destination("reviews-deeplink") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
    }

    override fun configureIntent(context: Context, intent: Intent) {
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(flags)
    }
}

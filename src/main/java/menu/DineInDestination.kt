package menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination
import app.origin.OriginType

/**
 * The menu of a restaurant opened for a table-side order: the restaurant travels as the
 * restaurantSeoName query parameter and the launch origin as DINE_IN, with the link's campaign.
 */
class DineInDestination(
    private val restaurantSeoName: String,
    private val utmCampaign: String,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("origin", OriginType.DINE_IN)
        intent.putExtra("utm_campaign", utmCampaign)
    }
}

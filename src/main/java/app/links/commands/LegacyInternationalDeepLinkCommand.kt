/*
 * Query parameters are read through delegated properties and checked inside the context block. The
 * result is a back stack that always starts with the home destination and goes to the navigator as
 * one intent.
 */
package app.links.commands

import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkHandler
import app.intents.IntentUtils
import app.navigation.Destination
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.restaurant.RestaurantDestination
import validation.isValid

/*
Opens the restaurant on top of the home screen when the seo name and coordinates are valid,
otherwise logs the link and opens only the home screen.
 */
class LegacyInternationalDeepLinkCommand(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger
) : DeepLinkHandler() {
    private val restaurantSeoName by queryParameter("restaurantSeoName")

    private val postcode by queryParameter()
    val lat by queryParameter("lat")
    val long by queryParameter("long")

    override fun handleLink() {
        setContextBlock { context ->
            val destinations: ArrayList<Destination> = arrayListOf()
            destinations.add(GlobalHomeDestination())

            // A missing seo name becomes an empty string, so the same isValid check rejects both
            // an absent name and an invalid one.
            val restaurantSeoName = restaurantSeoName ?: ""
            // A coordinate that does not parse, such as lat=abc, becomes null and sends the link
            // down the logging branch.
            val lat = lat?.toDoubleOrNull()
            val long = long?.toDoubleOrNull()
            if (!restaurantSeoName.isValid() || lat == null || long == null) {
                crashLogger.logException(
                    IllegalArgumentException(
                        "Legacy international deep link failed validation - uri:$uri"
                    )
                )
            } else {
                destinations.add(RestaurantDestination(restaurantSeoName, lat, long))
                navigator.navigate(context, IntentUtils.createIntent(destinations))
                // Returning here stops the fallback navigate below from firing a second time.
                return@setContextBlock
            }
            // Reached only after validation fails, so the list holds just the home destination.
            navigator.navigate(context, IntentUtils.createIntent(destinations))
        }
    }
}

/*
 * Builds one restaurant link for a country by combining its seo name with fixed coordinates; lat
 * 41.401363 and long 2.169009 stay the same for every country.
 */
package app.deeplink4

import app.config.Country

object RestaurantMenuDeepLinks {
    fun buildLinks(countryCode: Country) : List<DeepLinkEntry> {

        val deepLinkWithCoords =   DeepLinkEntry("/restaurant?restaurantSeoName=${RestaurantSeoNames.seoNameFor(countryCode)}&lat=41.401363&long=2.169009",
            "shows restaurant menu page, where <seo> is the unique code for the restaurant and latitude and longitude can be used for basket",
            "/restaurant?restaurantSeoName=<seoname>&lat=<lat>&long=<long>")
        return listOf(deepLinkWithCoords)
    }
}

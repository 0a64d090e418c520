/*
 * Builds six restaurant search and chain links. Only the menu entry varies with the country,
 * through RestaurantSeoNames; the rest use fixed names or SearchDefaults.
 */
package app.deeplink4

import app.config.Country

object RestaurantSearchDeepLinks {
    fun buildLinks(countryCode: Country) : List<DeepLinkEntry> {
        val chain = DeepLinkEntry("/restaurants/kfc",
            "shows all restaurants in the chain, where <chain> is the brand name",
            "/restaurants/<chain>")
        // For Country.IE this gives /restaurants-oskars/menu, with a hyphen rather than a slash
        // after restaurants.
        val menu = DeepLinkEntry("/restaurants-${RestaurantSeoNames.seoNameFor(countryCode)}/menu",
            "shows restaurant menu page, where <seo> is the unique code for the restaurant",
            "/restaurants-<seo>/menu")
        val altChain = DeepLinkEntry("/chain/kfc", "shows all restaurants in the chain, where <chain> is the brand name",
            "/chain/<chain>")
        // The query order here is postcode then cuisine, the reverse of the search and serp links:
        // /results?postcode=E1+7AX&cuisine=Chinese.
        val results = DeepLinkEntry("""/results?postcode=${SearchDefaults.encodedPostcode}&cuisine=${SearchDefaults.cuisine}""",
            "search for restaurant matching postcode and cuisine with optional lat/long",
            "/results?postcode=<postcode>&cuisine=<cusine>&lat=<lat>&long=<long>")
        // The encoded postcode goes into the path, giving /area/E1+7AX for every country, IE
        // included.
        val area = DeepLinkEntry("/area/${SearchDefaults.encodedPostcode}",
            "search for restaurants by placement or postcode, postcode for the uk, try Sutton for ie",
            "/area/<place name/post code>")
        val dineInMenu = DeepLinkEntry("/dine-in-bubble-waffles-selly-oak-birmingham/menu",
            "shows dine in restaurant menu page, where <seo> is the unique code for the restaurant",
            "/dine-in-<seo>/menu")

        // Entries are returned in declaration order: chain, menu, altChain, results, area,
        // dineInMenu.
        return listOf(chain, menu, altChain, results, area, dineInMenu)
    }

}

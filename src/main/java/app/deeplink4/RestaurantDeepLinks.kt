/*
 * Builds the restaurant deep links for one country. Three are pages keyed by the country's seo
 * name, and two are search routes filled from SearchDefaults. Each entry's third argument is a
 * template, so the concrete path appears only in pathAndQuery.
 */
package app.deeplink4

import app.config.Country

object RestaurantDeepLinks {
    /**
     * Returns five entries in fixed order: info, menu, reviews, search and serp; only the first
     * three vary with the country.
     */
    fun buildLinks(countryCode: Country) : List<DeepLinkEntry> {
        // For Country.AU this gives /restaurant/nordburger-chinatown/info; menu and reviews repeat
        // the same lookup with a different suffix.
        val seoName = "/restaurant/${RestaurantSeoNames.seoNameFor(countryCode)}/info"
        val info = DeepLinkEntry(seoName,"shows restaurant info page, where <seo> is the unique code for the restaurant",
            "/restaurant/<seo>/info")
        val seoMenuName =  "/restaurant/${RestaurantSeoNames.seoNameFor(countryCode)}/menu"
        val menu = DeepLinkEntry(seoMenuName, "shows restaurant menu page, where <seo> is the unique code for the restaurant",
            "/restaurant/<seo>/menu")
        val seoReviewName = "/restaurant/${RestaurantSeoNames.seoNameFor(countryCode)}/reviews"
        val reviews = DeepLinkEntry(seoReviewName,"shows restaurant review page, where <seo> is the unique code for the restaurant",
            "/restaurant/<seo>/reviews")
        // With the defaults this yields /search?cuisine=Chinese&postcode=E1+7AX for every country;
        // the lat and long in the template are not filled in.
        val search = DeepLinkEntry("""/search?cuisine=${SearchDefaults.cuisine}&postcode=${SearchDefaults.encodedPostcode}""",
            "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty",
            "/search?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>")
        val serp = DeepLinkEntry("""/serp?cuisine=${SearchDefaults.cuisine}&postcode=${SearchDefaults.encodedPostcode}""",
            "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty",
            "/serp?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>")
        return listOf(info, menu, reviews, search, serp)
    }
}

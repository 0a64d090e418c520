/*
 * Maps each country to a sample restaurant seo name; AT, DE and UK share one name.
 */
package app.deeplink4

import app.config.Country

/**
 * Centralized region-specific restaurant seoName values used by multiple deep link builders.
 */
object RestaurantSeoNames {
    /**
     * With no else branch, every Country value needs a case here, or compilation fails.
     */
    fun seoNameFor(countryCode: Country): String = when (countryCode) {
        Country.AT -> "fresh-gourmet-pizza-west-kensington"
        Country.AU -> "nordburger-chinatown"
        Country.DE -> "fresh-gourmet-pizza-west-kensington"
        Country.IT -> "gustokebab"
        Country.UK -> "fresh-gourmet-pizza-west-kensington"
        Country.ES -> "pizzeria-big-ben-barcelona"
        Country.NZ -> "dunkin-constellation-dr"
        Country.IE -> "oskars"
    }
}

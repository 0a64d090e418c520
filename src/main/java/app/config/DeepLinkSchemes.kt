/*
 * Converts between countries and deep-link URL schemes in both directions using two hand-kept
 * tables. schemeForCountry is exhaustive over Country, while schemeToCountry is a plain map. A
 * country added to one table but not the other breaks the round trip.
 */
package app.config

class DeepLinkSchemes(private val countryCode: Country) {
    private val schemeToCountry = mapOf(
        "just-eat-at" to Country.AT,
        "just-eat-de" to Country.DE,
        "just-eat-au" to Country.AU,
        "just-eat-ie" to Country.IE,
        "just-eat-it" to Country.IT,
        "just-eat-nz" to Country.NZ,
        "just-eat-es" to Country.ES,
        "just-eat-uk" to Country.UK,
    )
    fun schemeForCountry(): String = when (countryCode) {
        Country.AT -> "just-eat-at"
        Country.DE -> "just-eat-de"
        Country.AU -> "just-eat-au"
        Country.IE -> "just-eat-ie"
        Country.IT -> "just-eat-it"
        Country.NZ -> "just-eat-nz"
        Country.ES -> "just-eat-es"
        Country.UK -> "just-eat-uk"
    }

    // Matches the first known scheme the given one starts with, ignoring case.
    fun countryForScheme(scheme: String?): Country? = scheme
        ?.takeIf { it.isNotBlank() }
        ?.let { lookup ->
            schemeToCountry.keys.find { lookup.startsWith(it, ignoreCase = true) }
        }
        ?.let { schemeToCountry[it] }
}

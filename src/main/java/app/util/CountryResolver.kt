/*
 * Maps a host name to a Country when it ends with one of eight listed domains, ignoring case.
 * Null, blank or unmatched hosts give null.
 */
package app.util

import app.config.Country

class CountryResolver(
    private val countryCode: Country
) {

    private val hostToCountry = mapOf(
        "lieferando.at" to Country.AT,
        "menulog.com.au" to Country.AU,
        "lieferando.de" to Country.DE,
        "just-eat.es" to Country.ES,
        "just-eat.ie" to Country.IE,
        "renvalio.it" to Country.IT,
        "menulog.co.nz" to Country.NZ,
        "just-eat.co.uk" to Country.UK
    )

    fun countryForHost(host: String?): Country? {
        if (host.isNullOrBlank()) return null
        return hostToCountry.keys.find { suffix ->
            host.endsWith(suffix, ignoreCase = true)
        }?.run {
            hostToCountry[this]
        }
    }
}

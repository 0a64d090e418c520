/*
 * Gives Italy's configurations, priced in EUR: always the live host, and in debug builds also the
 * staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object ItalyEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.IT,
        liveHost = "https://it.api.shop.example",
        stagingHost = "https://it.api.staging.example",
        currencyCode = "EUR",
        websiteUrl = "https://it.shop.example",
    )
}

/*
 * Gives Spain's configurations, priced in EUR: always the live host, and in debug builds also the
 * staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object SpainEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.ES,
        liveHost = "https://es.api.shop.example",
        stagingHost = "https://es.api.staging.example",
        currencyCode = "EUR",
        websiteUrl = "https://es.shop.example",
    )
}

/*
 * Gives Germany's configurations, priced in EUR: always the live host, and in debug builds also
 * the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object GermanyEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.DE,
        liveHost = "https://de.api.shop.example",
        stagingHost = "https://de.api.staging.example",
        currencyCode = "EUR",
        websiteUrl = "https://de.shop.example",
    )
}

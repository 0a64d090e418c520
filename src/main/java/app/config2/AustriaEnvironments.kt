/*
 * Gives Austria's configurations, priced in EUR: always the live host, and in debug builds also
 * the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object AustriaEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.AT,
        liveHost = "https://at.api.shop.example",
        stagingHost = "https://at.api.staging.example",
        currencyCode = "EUR",
        websiteUrl = "https://at.shop.example",
    )
}

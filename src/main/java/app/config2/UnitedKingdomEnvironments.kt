/*
 * Gives the United Kingdom's configurations, priced in GBP: always the live host, and in debug
 * builds also the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object UnitedKingdomEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.UK,
        liveHost = "https://uk.api.shop.example",
        stagingHost = "https://uk.api.staging.example",
        currencyCode = "GBP",
        websiteUrl = "https://uk.shop.example",
    )
}

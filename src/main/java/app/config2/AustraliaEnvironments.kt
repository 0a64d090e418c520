/*
 * Gives Australia's configurations, priced in AUD: always the live host, and in debug builds also
 * the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object AustraliaEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.AU,
        liveHost = "https://au.api.shop.example",
        stagingHost = "https://au.api.staging.example",
        currencyCode = "AUD",
        websiteUrl = "https://au.shop.example",
    )
}

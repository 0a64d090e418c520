/*
 * Gives New Zealand's configurations, priced in NZD: always the live host, and in debug builds
 * also the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object NewZealandEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.NZ,
        liveHost = "https://nz.api.shop.example",
        stagingHost = "https://nz.api.staging.example",
        currencyCode = "NZD",
        websiteUrl = "https://nz.shop.example",
    )
}

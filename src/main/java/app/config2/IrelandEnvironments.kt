/*
 * Gives Ireland's configurations, priced in EUR: always the live host, and in debug builds also
 * the staging host and a local backend.
 */
package app.config2

import app.config.AppConfiguration
import app.config.Country
import environment.Environment

object IrelandEnvironments {
    fun getEnvironments(isDebug: Boolean): Map<Environment, AppConfiguration> = countryEnvironments(
        isDebug = isDebug,
        country = Country.IE,
        liveHost = "https://ie.api.shop.example",
        stagingHost = "https://ie.api.staging.example",
        currencyCode = "EUR",
        websiteUrl = "https://ie.shop.example",
    )
}

package app.config2

import app.config.AppConfiguration
import app.config.Country
import app.config.DeepLinkSchemes
import app.config.ServiceUrls
import app.config.toPackageId
import environment.Environment

/**
 * The address every service of the LOCAL environment points at: a backend on this machine.
 */
private const val LOCAL_HOST = "http://localhost:9999"

/**
 * Builds the configuration of [country] whose services live under [host] (scheme and host, no
 * trailing "/"). Base URLs given to Retrofit end in "/"; the menu and manifest CDN URLs don't,
 * because the repositories append "/<file>" themselves.
 */
internal fun countryConfiguration(
    country: Country,
    host: String,
    currencyCode: String,
    websiteUrl: String,
    dorreRioEnvironment: String,
): AppConfiguration = AppConfiguration(
    networkUrls = ServiceUrls(
        baseUrl = "$host/",
        apiBaseUrl = "$host/",
        kongUrl = "$host/",
        kongBaseUrl = "$host/",
        globalUrl = "$host/",
        authUrl = "$host/",
        menuBaseUrl = "$host/menus",
        manifestBaseUrl = "$host/manifests",
        reviewsUrl = "$host/",
        productInfoBaseUrl = "$host/",
        idVerificationBaseUrl = "$host/",
        googleDirectionsUrl = "$host/",
        kibanaUrl = "$host/logs",
        kibanaLogUrl = "$host/logs/batch",
        lanraLiaHubUrl = "$host/lanralia",
        orchestratorUrl = "$host/",
        rewardsUrl = "$host/",
        vouchersUrl = "$host/",
    ),
    applicationId = country.toPackageId(),
    apiVersion = "2",
    apiCharsetHeader = "utf-8",
    websiteUrl = websiteUrl,
    schema = DeepLinkSchemes(country).schemeForCountry(),
    marketId = country.name.lowercase(),
    fulfilmentSource = "android",
    moneyCurrencyCode = currencyCode,
    facebookAppId = "",
    facebookClientToken = "",
    pubNubSubscriberKey = "",
    pubNubOrigin = "",
    lorroviaAppId = "",
    lorroviaFeedbackFormId = "app-feedback",
    lorroviaFormId = null,
    dorreRioClient = "android",
    dorreRioEnvironment = dorreRioEnvironment,
    dorreRioKeyPrefix = "android_${country.name.lowercase()}_",
)

/**
 * LIVE always; STAGING and LOCAL only in debug builds.
 */
internal fun countryEnvironments(
    isDebug: Boolean,
    country: Country,
    liveHost: String,
    stagingHost: String,
    currencyCode: String,
    websiteUrl: String,
): Map<Environment, AppConfiguration> = buildMap {
    put(Environment.LIVE, countryConfiguration(country, liveHost, currencyCode, websiteUrl, "production"))
    if (isDebug) {
        put(Environment.STAGING, countryConfiguration(country, stagingHost, currencyCode, websiteUrl, "staging"))
        // The order tracking's real-time channels are served by the local backend too.
        put(Environment.LOCAL, countryConfiguration(country, LOCAL_HOST, currencyCode, LOCAL_HOST, "local").copy(pubNubOrigin = LOCAL_HOST))
    }
}

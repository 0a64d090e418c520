/*
 * Builds loyalty points page addresses from the configured website address, a page path and the
 * current locale's language code.
 */
package urls

import app.config.AppConfiguration
import app.locale2.LocaleSource

/** The loyalty points pages of the country's website, in the app's language. */
object PointsUrls {

    fun pointsUrl(appConfiguration: AppConfiguration, localeSource: LocaleSource): String =
        pageUrl(appConfiguration, localeSource, "points")

    fun termsUrl(appConfiguration: AppConfiguration, localeSource: LocaleSource): String =
        pageUrl(appConfiguration, localeSource, "points/terms")

    /**
     * Trailing slashes are trimmed, so exactly one slash joins base and path: a base ending in "/"
     * with "points" and language "de" gives base/points?lang=de.
     */
    private fun pageUrl(appConfiguration: AppConfiguration, localeSource: LocaleSource, path: String): String =
        "${appConfiguration.websiteUrl.trimEnd('/')}/$path?lang=${localeSource.locale.language}"
}

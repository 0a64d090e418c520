/*
 * Assembles a platform entity that describes the running app: language and currency come from the
 * locale source, country from the configured country, and build and version from the app info.
 */
package analytics.providers

import app.config.AppInfo
import app.config.Country
import app.locale2.LocaleSource
import app.locale2.currentLanguage
import com.renvalio.analytics.snowplowtracker.context.Environment
import com.renvalio.analytics.snowplowtracker.context.PlatformEntityPayLoad
import snowplow.PlatformEntity
import java.util.Currency

class PlatformProvider(
    private val localeManager: LocaleSource,
    private val countryCode: Country,
    private val appInfo: AppInfo
) {

    /**
     * Each call reads the locale again, so language and currency follow the current selection. The
     * country is the enum name lowercased, so a constant named GB would be sent as gb. The
     * environment is always development.
     */
    fun getPlatformContext(): PlatformEntity {
        return PlatformEntity(
            payload = PlatformEntityPayLoad(
                language = localeManager.observeSelection().currentLanguage(),
                currency = Currency.getInstance(localeManager.locale).currencyCode,
                country = countryCode.name.lowercase(),
                build = appInfo.versionCode.toString(),
                version = appInfo.versionName,
                environment = Environment.DEVELOPMENT
            )
        )
    }
}

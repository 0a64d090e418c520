/*
 * Builds the app logger in two steps. KirkLogger.initialize is first given a callback that chooses
 * where logs are sent. A KirkLogger instance is then created with an attribute callback that adds
 * environment, app, tenant, installation and OS details to each record, plus the local redactors.
 * The redactor set is taken as-is from the authorization redactor.
 */
package app.di

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import app.component.AppComponentConfig
import app.config.AppConfiguration
import app.config.AppInfo
import app.config.Country
import app.environment.Environment
import app.features.KibanaBatchSizeFeature
import app.features.KibanaHttpFeature
import javax.inject.Provider
import auth.redaction.AuthorizationLocalRedactor
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kirk.logging.KirkLogger
import kirk.logging.KirkSenders
import kirk.logging.LocalRedactor
import kirk.logging.model.LogLevel

class LoggingModule {
    fun provideLogger(
        application: Application,
        environment: Environment,
        preferences: SharedPreferences,
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig,
        featureKibanaBatchSize: Provider<KibanaBatchSizeFeature>,
        featureKibanaHttp: Provider<KibanaHttpFeature>,
        appInfo: AppInfo,
        countryCode: Country,
        localRedactors: @JvmSuppressWildcards Set<LocalRedactor>
    ): KirkLogger {
        // Sender choice: during UI tests sending is disabled. Otherwise an enabled HTTP feature
        // sends to kibanaUrl, and if it is off a batched sender posts to kibanaLogUrl. Both
        // senders use the same feature batch size, and the feature Providers are only resolved
        // when this callback runs.
        KirkLogger.initialize(application, {
            if (appComponentConfig.isRunningUiTest()) {
                // No logs are sent while running UI tests
                KirkSenders.disabled()
            } else if (featureKibanaHttp.get().isEnabled()) {
                KirkSenders.httpSender(
                    appConfiguration.networkUrls.kibanaUrl,
                    featureKibanaBatchSize.get().batchSize()
                )
            } else {
                KirkSenders.batchedSender(
                    appConfiguration.networkUrls.kibanaLogUrl,
                    featureKibanaBatchSize.get().batchSize()
                )
            }

        })

        return KirkLogger(
            application.applicationContext,
            { attributes ->
                val eventTime: String = String.format(
                    Locale.UK,
                    "%tFT%<tT.%<tLZ",
                    Calendar.getInstance(TimeZone.getTimeZone("Z"))
                )
                // The timestamp is formatted in the "Z" time zone with Locale.UK as date, a
                // literal T, time, milliseconds and a literal Z. It is recomputed each time the
                // attribute callback runs, not once per logger.
                attributes.put("EventTime", eventTime)
                attributes.put("je_environment", environment.value)
                attributes.put("je_feature", "android")
                attributes.put("je_feature_version", appInfo.versionName)
                attributes.put("je_logtype", LogLevel.ERROR.logType)
                attributes.put("je_tenant", countryCode.name)
                // A missing INSTALL_ID gives the empty default, so the non-null assertion holds
                // for absent keys.
                attributes.put(
                    "je_installation",
                    preferences.getString("INSTALL_ID", "")!!
                )
                attributes.put(
                    "expapi_user_bucket",
                    preferences.getString("PreferenceKeys.UserBucket", "")!!
                )
                // The SDK level is put as an integer, unlike the string values above.
                attributes.put("os_version", Build.VERSION.SDK_INT);
            },
            localRedactors,
            alwaysSyndicateLocally = appComponentConfig.isRunningUiTest()
        )
    }

    fun provideLocalRedactors(authorizationLocalRedactor: AuthorizationLocalRedactor): @JvmSuppressWildcards Set<LocalRedactor> {
        return authorizationLocalRedactor.redactors()
    }
}

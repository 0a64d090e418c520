/*
 * Assembles the configuration repository from three parts: FeatureProperties built from app
 * configuration, country, version name and an install-id supplier; a reader factory over the
 * bundled feature_management raw resource; and the repository that combines them. In test
 * environments the repository binding is the fixed ConfigStore object instead. The repository is a
 * singleton, while the properties and the reader factory are @Reusable, so Dagger may build them
 * more than once.
 */
package app.di

import android.app.Application
import app.component.AppComponentConfig
import app.config.AppConfiguration
import app.config.AppVersionInfo
import app.config.Country
import app.featureflags.ExperimentTracker
import app.dorrerio.BundledConfigurationReaderFactory
import app.dorrerio.ConfigurationRepository
import app.dorrerio.FeatureProperties
import app.dorrerio.ResourceConfigurationReaderFactory
import app.diagnostics.ConfigStore
import app.diagnostics.ErrorLogSink
import app.diagnostics.LogSink
import app.diagnostics.PerformanceTraceSink
import app.diagnostics.WarningDetailSink
import app.diagnostics.WarningLogSink
import preferences.AppPreferences
import app.resources.R
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object ConfigurationModule {

    /**
     * The reader factory reads the bundled configuration from R.raw.feature_management through the
     * application's resources.
     */
    @Provides
    @Reusable
    fun provideBundledConfigurationReaderFactory(
        application: Application
    ): BundledConfigurationReaderFactory =
        ResourceConfigurationReaderFactory(
            resources = application.resources,
            configurationResource = R.raw.feature_management
        )

    @Provides
    @Singleton
    fun provideConfigurationRepository(
        appComponentConfig: AppComponentConfig,
        properties: FeatureProperties,
        application: Application,
        bundledConfigurationReaderFactory: BundledConfigurationReaderFactory,
        okHttpClient: OkHttpClient,
        experimentImpressionTracker: ExperimentTracker,
        performanceLogger: PerformanceTraceSink,
        errorLogger: ErrorLogSink,
        debugLogger: LogSink,
        unrecognisedEnumLogger: WarningDetailSink,
        configurationFailureLogger: WarningLogSink
    ): ConfigurationRepository {
        // Test environments use a fixed configuration instead of a fetched one
        return if (appComponentConfig.isTestEnvironment) {
            // ConfigStore is an object, so the same instance is returned and none of the other
            // parameters are used in this branch.
            ConfigStore
        } else {
            // okHttpClient is passed positionally after named arguments, which Kotlin allows only
            // in its own slot, so it must stay the fourth parameter of create. The six loggers and
            // trackers form a Set, so if one instance were bound to two of these types it would
            // appear once.
            ConfigurationRepository.create(
                featureProperties = properties,
                context = application.applicationContext,
                configurationReaderFactory = bundledConfigurationReaderFactory,
                okHttpClient,
                experimentOverrideHandlers = setOf(
                    experimentImpressionTracker,
                    performanceLogger,
                    errorLogger,
                    debugLogger,
                    unrecognisedEnumLogger,
                    configurationFailureLogger,
                )
            )
        }
    }

    @Provides
    @Reusable
    fun provideConfigurationProperties(
        appConfig: AppConfiguration,
        countryCode: Country,
        appInfo: AppVersionInfo,
        renvaLioPreferences: AppPreferences
    ): FeatureProperties {
        // The market is the country's name, and the version is the app's version name.
        return FeatureProperties(
            client = appConfig.dorreRioClient,
            environment = appConfig.dorreRioEnvironment,
            keyPrefix = appConfig.dorreRioKeyPrefix,
            market = countryCode.name,
            version = appInfo.versionName,
            installId = InstallIdSupplier(renvaLioPreferences)
        )
    }
}

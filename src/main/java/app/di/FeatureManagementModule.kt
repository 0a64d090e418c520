/*
 * Assembles the feature management client. provideFeatureProperties describes the app: client,
 * environment, version, country and install id. provideFeatureManagement wires those same
 * properties into the network spec, the restrictions evaluator and the id-hash evaluator. The
 * bundled reader, the cached reader and the cache writer share one Json setup, and the cached
 * reader and writer share one cache file.
 */
package app.di

import android.app.Application
import api.FeatureManagement
import api.FeatureProperties
import app.config.AppConfiguration
import app.config.Country
import app.featureflags.ExperimentTracker
import app.remoteconfig.NetworkSpec
import app.remoteconfig.RemoteConfigurationFetcher
import app.resources.R
import analytics.EventLogger
import dorrerio.RealDorreRio
import evaluation.DefaultValueEvaluator
import evaluation.EvaluationLogicEvaluator
import evaluation.IdHashEvaluator
import evaluation.RestrictionsEvaluator
import events.TimestampProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import logging.LoggerRegistry
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import preferences.AppPreferences
import reader.BundledConfigurationReader
import reader.CachedConfigurationReader
import reader.ConfigurationCache
import writer.CachedConfigurationWriter

/**
 * The feature management client: the configuration bundled in res/raw/feature_management.json,
 * the one last fetched from the API server (v1/{client}/{environment}) and cached in the app's
 * files, whichever is newer. The experiment variants it assigns go to analytics.
 */
object FeatureManagementModule {

    /**
     * The file is kept in application.filesDir, which is app-private storage that survives app
     * restarts.
     */
    private const val CACHE_FILE_NAME = "feature_management.json"

    /**
     * The install id is read on every evaluation, so an id stored after these properties are built
     * is still used.
     */
    fun provideFeatureProperties(
        appConfiguration: AppConfiguration,
        country: Country,
        appVersion: String,
        preferences: AppPreferences,
    ): FeatureProperties = FeatureProperties(
        namespace = appConfiguration.dorreRioClient,
        configurationName = appConfiguration.dorreRioEnvironment,
        appVersion = appVersion,
        countryCode = country.name,
        anonymousUserId = InstallIdSupplier(preferences),
    )

    /**
     * Each call builds its own cache, JSON parser, coroutine scope and client; nothing is shared
     * between calls.
     */
    fun provideFeatureManagement(
        application: Application,
        properties: FeatureProperties,
        okHttpClient: OkHttpClient,
        appConfiguration: AppConfiguration,
        eventLogger: EventLogger,
    ): FeatureManagement {
        // Registers the experiment tracker in the global LoggerRegistry before the client is
        // built. Its timestamps come from wall-clock time, which can jump if the device clock is
        // changed.
        LoggerRegistry.addLoggers(setOf(ExperimentTracker(eventLogger, TimestampProvider { System.currentTimeMillis() })))
        val json = Json {
            // A configuration that has fields this app does not know still parses instead of
            // throwing.
            ignoreUnknownKeys = true
            // A null for a non-null field, or an unknown enum value, falls back to the property's
            // default value instead of failing the parse.
            coerceInputValues = true
        }
        // A single cache instance serves both the reader and the writer, so both use the same file
        // and the same Json settings.
        val cache = ConfigurationCache(File(application.filesDir, CACHE_FILE_NAME), json)
        // toHttpUrl throws IllegalArgumentException on a malformed apiBaseUrl, so a bad URL fails
        // here at setup.
        val networkSpec = NetworkSpec(properties, okHttpClient, appConfiguration.networkUrls.apiBaseUrl.toHttpUrl())
        // This one restrictions evaluator is shared by the default-value evaluator and the id-hash
        // evaluator.
        val restrictionsEvaluator = RestrictionsEvaluator(properties)
        // The SupervisorJob stops one failed child coroutine from cancelling the others. The scope
        // runs on Dispatchers.IO and is not cancelled anywhere in this code.
        return RealDorreRio(
            properties = properties,
            bundledConfigurationReader = BundledConfigurationReader(application.resources, R.raw.feature_management, json),
            cachedConfigurationReader = CachedConfigurationReader(cache),
            cachedConfigurationWriter = CachedConfigurationWriter(RemoteConfigurationFetcher(networkSpec, Dispatchers.IO), cache),
            defaultValueEvaluator = DefaultValueEvaluator(restrictionsEvaluator),
            logicEvaluator = EvaluationLogicEvaluator(IdHashEvaluator(properties, restrictionsEvaluator)),
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
    }
}

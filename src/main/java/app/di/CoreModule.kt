/*
 * Binds application-wide basics (application, context, coroutine contexts, build config and
 * flavor) from AppComponentConfig, and assembles startup. provideBootstrapPreferences creates the
 * install-id Startable that provideBootstrapController receives. provideStartupCoordinator bundles
 * the configuration repository, maps initialiser and scope into BootstrapDependencies, which
 * provideInitialisers places in the startup list. That ordered list is chosen by environment.
 * Google Pay setup pairs a payments client with a data source that uses its own Gson copy.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.bootstrap.AnalyticsBufferFlushInitializer
import app.bootstrap.AnalyticsInitializer
import app.bootstrap.AppLifecycleCallbacksInitializer
import app.bootstrap.ApplicationSdkInitializer
import app.bootstrap.AuthStateInitializer
import app.bootstrap.BootstrapPreferencesInitializer
import app.bootstrap.BrazeInitializer
import app.bootstrap.CountryCodeCrashKeyInitializer
import app.bootstrap.CrashLogTreeInitializer
import app.bootstrap.CrashLoggerInitializer
import app.bootstrap.CrashLoggerInstallerInitializer
import app.bootstrap.CrashReporterStartupInitializer
import app.bootstrap.GtmInitializer
import app.bootstrap.ImageLoaderInitializer
import app.bootstrap.InstabugInitializer
import app.bootstrap.LegacyTakeawaySearchLocationMigrationInitializer
import app.bootstrap.LegacyTokenMigrationInitializer
import app.bootstrap.LogSinkInitializer
import app.bootstrap.GarsatiaInitializer
import app.bootstrap.SearchHistoryCleanupInitializer
import app.bootstrap.StrictModeInitializer
import app.bootstrap.ThemeInitializer
import app.bootstrap.AppLocaleInitializer
import app.core.InstallIdProvider
import app.core.Startable
import app.experiments.ExperimentApiManager
import app.component.AppComponentConfig
import app.config.Country
import app.coroutines.ApplicationScope
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.dorrerio.ConfigurationRepository
import app.googlepay.GooglePayEnvironment
import app.googlepay.GooglePayPaymentsDataSource
import app.lifecycle.ApplicationForegroundedObserver
import app.maps.GoogleMapsInitialiser
import preferences.AppPreferences
import app.startup.BootstrapController
import app.startup.BootstrapControllerImpl
import app.startup.BootstrapDependencies
import app.startup.Initialisers
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import kirk.logging.KirkLogger

@Module
class CoreModule {

    /**
     * Bound as Startable; provideBootstrapController receives this object as bootstrapPreferences.
     */
    @Provides
    @Reusable
    fun provideBootstrapPreferences(
        renvaLioPreferences: AppPreferences,
        commonSharedPreferences: SharedPreferences,
        crashLogger: CrashLogger,
    ): Startable {
        // TextUtils.isEmpty is true for null as well as "", so an install id that was never stored
        // or is blank makes performSettingsRetrieval true. It is decided once, when this object is
        // created.
        val performSettingsRetrieval = TextUtils.isEmpty(renvaLioPreferences.installId)
        return InstallIdProvider(
            renvaLioPreferences,
            commonSharedPreferences,
            performSettingsRetrieval,
            crashLogger
        )
    }

    @Provides
    @Singleton
    fun provideApplication(
        appComponentConfig: AppComponentConfig
    ): Application = appComponentConfig.application

    /**
     * Taken from the bound Application, so consumers of Context get the application-level context
     * rather than an activity.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(
        application: Application
    ): Context = application.applicationContext

    /**
     * provideInitialisers receives this bundle through a Provider and places it after the
     * migration initialisers. crashLogger is passed under the name crashReporter.
     */
    @Provides
    @Singleton
    fun provideStartupCoordinator(
        dorreRio: ConfigurationRepository,
        googleMapsInitialiser: GoogleMapsInitialiser,
        coroutineContexts: CoroutineContexts,
        applicationScope: ApplicationScope,
        applicationForegroundedObserver: ApplicationForegroundedObserver,
        crashLogger: CrashLogger,
    ): BootstrapDependencies = BootstrapDependencies(
        dorreRio = dorreRio,
        googleMapsSdkInitialiser = googleMapsInitialiser,
        coroutineContexts = coroutineContexts,
        applicationScope = applicationScope,
        applicationForegroundedObserver = applicationForegroundedObserver,
        crashReporter = crashLogger,
    )

    /**
     * Each initialiser arrives as a javax.inject.Provider, so only those placed in the chosen list
     * are created, at their get() calls. Because the binding is a singleton, the list is built
     * once per component. Parameter names often differ from the types they supply (for example,
     * pieViewLibraryInitializer supplies a CrashLogTreeInitializer), so match entries by type when
     * editing.
     */
    @Provides
    @Singleton
    fun provideInitialisers(
        appComponentConfig: AppComponentConfig,
        crashLogInitializer: javax.inject.Provider<CountryCodeCrashKeyInitializer>,
        gtmSdkInitializer: javax.inject.Provider<GtmInitializer>,
        themeManagerInitializer: javax.inject.Provider<ThemeInitializer>,
        installationIdInitializer: javax.inject.Provider<BootstrapPreferencesInitializer>,
        performanceLoggerInitializer: javax.inject.Provider<CrashReporterStartupInitializer>,
        analyticsInitializer: javax.inject.Provider<AnalyticsInitializer>,
        bufferedEventsInitializer: javax.inject.Provider<AnalyticsBufferFlushInitializer>,
        garsatiaInitializer: javax.inject.Provider<GarsatiaInitializer>,
        legacyTokenMigrationInitializer: javax.inject.Provider<LegacyTokenMigrationInitializer>,
        bootstrapDependenciesThatNeedDorreRioReady: javax.inject.Provider<BootstrapDependencies>,
        activityLifecycleCallbacksInitializer: javax.inject.Provider<AppLifecycleCallbacksInitializer>,
        notificationsLoggerInitializer: javax.inject.Provider<LogSinkInitializer>,
        instabugInitializer: javax.inject.Provider<InstabugInitializer>,
        pieViewLibraryInitializer: javax.inject.Provider<CrashLogTreeInitializer>,
        brazeInitializer: javax.inject.Provider<BrazeInitializer>,
        fragmentStrictModeInitializer: javax.inject.Provider<StrictModeInitializer>,
        localeInitializer: javax.inject.Provider<AppLocaleInitializer>,
        bootstrapCompleteInitializer: javax.inject.Provider<CrashLoggerInitializer>,
        legacyTakeawayPrefsInitializer: javax.inject.Provider<ApplicationSdkInitializer>,
        legacyTakeawaySearchLocationMigrationInitializer: javax.inject.Provider<LegacyTakeawaySearchLocationMigrationInitializer>,
        deleteUnknownSearchHistoryInitializer: javax.inject.Provider<SearchHistoryCleanupInitializer>,
        authStateProviderInitializer: javax.inject.Provider<AuthStateInitializer>,
        coilInitializer: javax.inject.Provider<ImageLoaderInitializer>,
        installerInfoInitializer: javax.inject.Provider<CrashLoggerInstallerInitializer>,
    ): Initialisers {
        return Initialisers(
            // Test environments only run a reduced set of initialisers
            initialisers = if (appComponentConfig.isTestEnvironment) {
                // Seven entries, with CrashLoggerInitializer last as in the full list. The
                // install-id, analytics, migration and BootstrapDependencies entries are never
                // created in this branch.
                listOf(
                    themeManagerInitializer.get(),
                    activityLifecycleCallbacksInitializer.get(),
                    notificationsLoggerInitializer.get(),
                    pieViewLibraryInitializer.get(),
                    authStateProviderInitializer.get(),
                    fragmentStrictModeInitializer.get(),
                    bootstrapCompleteInitializer.get(),
                )
            } else {
                // Twenty-four entries. Installation id and crash reporting setup come before
                // analytics, and the migrations come before
                // bootstrapDependenciesThatNeedDorreRioReady.
                listOf(
                    crashLogInitializer.get(),
                    gtmSdkInitializer.get(),
                    themeManagerInitializer.get(),
                    installationIdInitializer.get(),
                    performanceLoggerInitializer.get(),
                    installerInfoInitializer.get(),
                    analyticsInitializer.get(),
                    bufferedEventsInitializer.get(),
                    authStateProviderInitializer.get(),
                    legacyTakeawayPrefsInitializer.get(),
                    legacyTakeawaySearchLocationMigrationInitializer.get(),
                    deleteUnknownSearchHistoryInitializer.get(),
                    garsatiaInitializer.get(),
                    legacyTokenMigrationInitializer.get(),
                    bootstrapDependenciesThatNeedDorreRioReady.get(),
                    activityLifecycleCallbacksInitializer.get(),
                    notificationsLoggerInitializer.get(),
                    instabugInitializer.get(),
                    pieViewLibraryInitializer.get(),
                    brazeInitializer.get(),
                    fragmentStrictModeInitializer.get(),
                    localeInitializer.get(),
                    coilInitializer.get(),
                    bootstrapCompleteInitializer.get(),
                )
            },
        )
    }

    /**
     * The same CoroutineContexts object from the component config reaches the bootstrap
     * controller, the startup bundle and the auth provider.
     */
    @Provides
    @Singleton
    fun provideCoroutineContexts(
        appComponentConfig: AppComponentConfig,
    ): CoroutineContexts = appComponentConfig.coroutineContexts

    @Provides
    @Singleton
    fun provideBootstrapController(
        bootstrapPreferences: Startable,
        kirk: KirkLogger,
        experimentApiManager: ExperimentApiManager,
        crashLogger: CrashLogger,
        coroutineContexts: CoroutineContexts,
    ): BootstrapController = BootstrapControllerImpl(
        bootstrapPreferences = bootstrapPreferences,
        kirkLogger = kirk,
        experimentApiManager = experimentApiManager,
        crashReporter = crashLogger,
        coroutineContexts = coroutineContexts,
    )

    /**
     * newBuilder copies the injected Gson's settings into a new builder, so the shared instance is
     * not changed. IDENTITY naming keeps field names unchanged as JSON keys, for example a field
     * countryCode becomes "countryCode". paymentsClient is the binding from providePaymentsClient.
     */
    @Provides
    @Singleton
    fun provideGooglePayRepository(
        countryCode: Country,
        paymentsClient: kd.c_2,
        gson: Gson
    ): GooglePayPaymentsDataSource = GooglePayPaymentsDataSource(
        countryCode = countryCode,
        paymentsClient = paymentsClient,
        gson = gson.newBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    )

    /**
     * The return type is inferred from appComponentConfig.buildConfig, so changing that property's
     * type changes which type this binds.
     */
    @Provides
    @Singleton
    fun provideBuildConfig(
        appComponentConfig: AppComponentConfig
    ) = appComponentConfig.buildConfig

    /**
     * The client is built from the application and a builder chain that sets
     * GooglePayEnvironment.TEST.
     */
    @Provides
    @Singleton
    fun providePaymentsClient(
        application: Application
    ): kd.c_2 = kd.d_2.b(
        application,
        kd.d_2.a_2.a_3()
            .b(GooglePayEnvironment.TEST)
            .a()
    )

    /**
     * As with buildConfig, the bound type is inferred from appComponentConfig.appFlavor.
     */
    @Provides
    @Singleton
    fun provideAppConfig(
        appComponentConfig: AppComponentConfig
    ) = appComponentConfig.appFlavor
}

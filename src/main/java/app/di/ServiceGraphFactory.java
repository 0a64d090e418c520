package app.di;

import app.bootstrap.AnalyticsBufferFlushInitializer;
import app.bootstrap.AnalyticsInitializer;
import app.bootstrap.AppLifecycleCallbacksInitializer;
import app.bootstrap.AppLocaleInitializer;
import app.bootstrap.ApplicationSdkInitializer;
import app.bootstrap.AuthStateInitializer;
import app.bootstrap.BootstrapPreferencesInitializer;
import app.bootstrap.BrazeInitializer;
import app.bootstrap.CountryCodeCrashKeyInitializer;
import app.bootstrap.CrashLogTreeInitializer;
import app.bootstrap.CrashLoggerInitializer;
import app.bootstrap.CrashLoggerInstallerInitializer;
import app.bootstrap.CrashReporterStartupInitializer;
import app.bootstrap.GtmInitializer;
import app.bootstrap.ImageLoaderInitializer;
import app.bootstrap.InstabugInitializer;
import initializers.LegacySearchLocationMigrationInitializer;
import app.bootstrap.LegacyTokenMigrationInitializer;
import app.bootstrap.LogSinkInitializer;
import app.bootstrap.GarsatiaInitializer;
import app.bootstrap.SearchHistoryCleanupInitializer;
import app.bootstrap.StrictModeInitializer;
import app.bootstrap.ThemeInitializer;
import preferences.Preferences;
import startup.Repository;
import startup.ServiceGraph;

/**
 * Builds the ServiceGraph through CoreModule.provideInitialisers. Only the Preferences value is
 * resolved here. The Repository and every initializer are handed over as unresolved ms0.a_2
 * holders, so when, and whether, each is created is left to provideInitialisers. Adding or
 * removing an entry means changing the same position in the fields, the constructor, create(),
 * provideServiceGraph and get().
 */
public final class ServiceGraphFactory implements xp0.e_2<ServiceGraph> {

  private final CoreModule module;

  /**
   * Despite its name, this supplies Preferences. It is the only dependency this factory resolves
   * itself.
   */
  private final ms0.a_2<Preferences> contextProvider;

  private final ms0.a_2<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider;

  private final ms0.a_2<GtmInitializer> gtmInitializerProvider;

  private final ms0.a_2<ThemeInitializer> themeInitializerProvider;

  private final ms0.a_2<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider;

  private final ms0.a_2<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider;

  private final ms0.a_2<AnalyticsInitializer> analyticsInitializerProvider;

  private final ms0.a_2<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider;

  private final ms0.a_2<GarsatiaInitializer> garsatiaInitializerProvider;

  private final ms0.a_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;

  /**
   * This is the one holder that is not an initializer. Like the others it is passed on unresolved,
   * and this factory never calls get() on it.
   */
  private final ms0.a_2<Repository> repositoryProvider;

  private final ms0.a_2<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider;

  private final ms0.a_2<LogSinkInitializer> logSinkInitializerProvider;

  private final ms0.a_2<InstabugInitializer> instabugInitializerProvider;

  private final ms0.a_2<CrashLogTreeInitializer> crashLogTreeInitializerProvider;

  private final ms0.a_2<BrazeInitializer> brazeInitializerProvider;

  private final ms0.a_2<StrictModeInitializer> strictModeInitializerProvider;

  private final ms0.a_2<AppLocaleInitializer> appLocaleInitializerProvider;

  private final ms0.a_2<CrashLoggerInitializer> crashLoggerInitializerProvider;

  private final ms0.a_2<ApplicationSdkInitializer> applicationSdkInitializerProvider;

  private final ms0.a_2<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider;

  private final ms0.a_2<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider;

  private final ms0.a_2<AuthStateInitializer> authStateInitializerProvider;

  private final ms0.a_2<ImageLoaderInitializer> imageLoaderInitializerProvider;

  private final ms0.a_2<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider;

  /**
   * The constructor only stores the holders; nothing is resolved until get().
   */
  public ServiceGraphFactory(CoreModule module, ms0.a_2<Preferences> contextProvider,
      ms0.a_2<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      ms0.a_2<GtmInitializer> gtmInitializerProvider,
      ms0.a_2<ThemeInitializer> themeInitializerProvider,
      ms0.a_2<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      ms0.a_2<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      ms0.a_2<AnalyticsInitializer> analyticsInitializerProvider,
      ms0.a_2<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      ms0.a_2<GarsatiaInitializer> garsatiaInitializerProvider,
      ms0.a_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      ms0.a_2<Repository> repositoryProvider,
      ms0.a_2<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      ms0.a_2<LogSinkInitializer> logSinkInitializerProvider,
      ms0.a_2<InstabugInitializer> instabugInitializerProvider,
      ms0.a_2<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      ms0.a_2<BrazeInitializer> brazeInitializerProvider,
      ms0.a_2<StrictModeInitializer> strictModeInitializerProvider,
      ms0.a_2<AppLocaleInitializer> appLocaleInitializerProvider,
      ms0.a_2<CrashLoggerInitializer> crashLoggerInitializerProvider,
      ms0.a_2<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      ms0.a_2<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      ms0.a_2<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      ms0.a_2<AuthStateInitializer> authStateInitializerProvider,
      ms0.a_2<ImageLoaderInitializer> imageLoaderInitializerProvider,
      ms0.a_2<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.countryCodeCrashKeyInitializerProvider = countryCodeCrashKeyInitializerProvider;
    this.gtmInitializerProvider = gtmInitializerProvider;
    this.themeInitializerProvider = themeInitializerProvider;
    this.bootstrapPreferencesInitializerProvider = bootstrapPreferencesInitializerProvider;
    this.crashReporterStartupInitializerProvider = crashReporterStartupInitializerProvider;
    this.analyticsInitializerProvider = analyticsInitializerProvider;
    this.analyticsBufferFlushInitializerProvider = analyticsBufferFlushInitializerProvider;
    this.garsatiaInitializerProvider = garsatiaInitializerProvider;
    this.legacyTokenMigrationInitializerProvider = legacyTokenMigrationInitializerProvider;
    this.repositoryProvider = repositoryProvider;
    this.appLifecycleCallbacksInitializerProvider = appLifecycleCallbacksInitializerProvider;
    this.logSinkInitializerProvider = logSinkInitializerProvider;
    this.instabugInitializerProvider = instabugInitializerProvider;
    this.crashLogTreeInitializerProvider = crashLogTreeInitializerProvider;
    this.brazeInitializerProvider = brazeInitializerProvider;
    this.strictModeInitializerProvider = strictModeInitializerProvider;
    this.appLocaleInitializerProvider = appLocaleInitializerProvider;
    this.crashLoggerInitializerProvider = crashLoggerInitializerProvider;
    this.applicationSdkInitializerProvider = applicationSdkInitializerProvider;
    this.legacySearchLocationMigrationInitializerProvider = legacySearchLocationMigrationInitializerProvider;
    this.searchHistoryCleanupInitializerProvider = searchHistoryCleanupInitializerProvider;
    this.authStateInitializerProvider = authStateInitializerProvider;
    this.imageLoaderInitializerProvider = imageLoaderInitializerProvider;
    this.crashLoggerInstallerInitializerProvider = crashLoggerInstallerInitializerProvider;
  }

  /**
   * After the Preferences value come twenty-four holders. They pass to provideInitialisers
   * unchanged, in the same order as the constructor and create().
   */
  public static ServiceGraph provideServiceGraph(CoreModule instance, Preferences context,
      ms0.a_2<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      ms0.a_2<GtmInitializer> gtmInitializerProvider,
      ms0.a_2<ThemeInitializer> themeInitializerProvider,
      ms0.a_2<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      ms0.a_2<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      ms0.a_2<AnalyticsInitializer> analyticsInitializerProvider,
      ms0.a_2<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      ms0.a_2<GarsatiaInitializer> garsatiaInitializerProvider,
      ms0.a_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      ms0.a_2<Repository> repositoryProvider,
      ms0.a_2<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      ms0.a_2<LogSinkInitializer> logSinkInitializerProvider,
      ms0.a_2<InstabugInitializer> instabugInitializerProvider,
      ms0.a_2<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      ms0.a_2<BrazeInitializer> brazeInitializerProvider,
      ms0.a_2<StrictModeInitializer> strictModeInitializerProvider,
      ms0.a_2<AppLocaleInitializer> appLocaleInitializerProvider,
      ms0.a_2<CrashLoggerInitializer> crashLoggerInitializerProvider,
      ms0.a_2<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      ms0.a_2<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      ms0.a_2<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      ms0.a_2<AuthStateInitializer> authStateInitializerProvider,
      ms0.a_2<ImageLoaderInitializer> imageLoaderInitializerProvider,
      ms0.a_2<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    return xp0.h_2.e(instance.provideInitialisers(context, countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider));
  }

  /**
   * Takes the module, then the same twenty-five holders in constructor order.
   */
  public static ServiceGraphFactory create(CoreModule module,
      ms0.a_2<Preferences> contextProvider,
      ms0.a_2<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      ms0.a_2<GtmInitializer> gtmInitializerProvider,
      ms0.a_2<ThemeInitializer> themeInitializerProvider,
      ms0.a_2<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      ms0.a_2<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      ms0.a_2<AnalyticsInitializer> analyticsInitializerProvider,
      ms0.a_2<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      ms0.a_2<GarsatiaInitializer> garsatiaInitializerProvider,
      ms0.a_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      ms0.a_2<Repository> repositoryProvider,
      ms0.a_2<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      ms0.a_2<LogSinkInitializer> logSinkInitializerProvider,
      ms0.a_2<InstabugInitializer> instabugInitializerProvider,
      ms0.a_2<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      ms0.a_2<BrazeInitializer> brazeInitializerProvider,
      ms0.a_2<StrictModeInitializer> strictModeInitializerProvider,
      ms0.a_2<AppLocaleInitializer> appLocaleInitializerProvider,
      ms0.a_2<CrashLoggerInitializer> crashLoggerInitializerProvider,
      ms0.a_2<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      ms0.a_2<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      ms0.a_2<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      ms0.a_2<AuthStateInitializer> authStateInitializerProvider,
      ms0.a_2<ImageLoaderInitializer> imageLoaderInitializerProvider,
      ms0.a_2<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    return new ServiceGraphFactory(module, contextProvider, countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider);
  }

  @Override
  public ServiceGraph get() {
    // Only contextProvider.get() runs here. None of the other twenty-four dependencies is built by
    // this call, so an error in building one appears wherever provideInitialisers or the
    // ServiceGraph later requests it.
    return provideServiceGraph(module, contextProvider.get(), countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider);
  }
}

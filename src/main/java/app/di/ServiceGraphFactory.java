/*
 * Produces the ServiceGraph by handing Preferences and twenty-four further providers to the held
 * CoreModule's provideInitialisers. Unlike ClientDependencyFactory or RepositoryFactory, get
 * resolves only the Preferences. The initializer providers and the Repository provider are
 * forwarded as javax.inject.Provider objects, so this class builds none of those instances; each
 * comes into being only if the receiving code calls get on it. The constructor and create only
 * store the module and the twenty-five providers. The static provideServiceGraph makes the module
 * call and rejects a null result, and parameter order is positional throughout.
 */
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
 * As a dagger.internal.Factory, it hands out a ServiceGraph through get and keeps no result
 * between calls.
 */
public final class ServiceGraphFactory implements dagger.internal.Factory<ServiceGraph> {

  /**
   * This module's provideInitialisers builds the graph. It is invoked directly, not through a
   * provider, and it is fixed for the life of this factory.
   */
  private final CoreModule module;

  /**
   * This is the only provider that get resolves itself. Its Preferences value is passed as a plain
   * object, so it exists before the module method runs, while every other dependency stays
   * deferred.
   */
  private final javax.inject.Provider<Preferences> contextProvider;

  /**
   * From here to the last field, each provider is forwarded unresolved, so holding it costs
   * nothing until someone calls get on it. The field order matches the module method's parameter
   * order.
   */
  private final javax.inject.Provider<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider;

  /**
   * This class runs none of the initializers. So the position of a provider in this list does not
   * by itself decide when its initializer runs.
   */
  private final javax.inject.Provider<GtmInitializer> gtmInitializerProvider;

  private final javax.inject.Provider<ThemeInitializer> themeInitializerProvider;

  private final javax.inject.Provider<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider;

  /**
   * This is one of four crash-related providers, with crashLogTreeInitializerProvider,
   * crashLoggerInitializerProvider and crashLoggerInstallerInitializerProvider. Each sits at its
   * own parameter slot and must stay there when the list is edited.
   */
  private final javax.inject.Provider<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider;

  /**
   * AnalyticsInitializer and the buffer-flush initializer next to it are separate providers, so
   * the module may obtain one without the other.
   */
  private final javax.inject.Provider<AnalyticsInitializer> analyticsInitializerProvider;

  private final javax.inject.Provider<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider;

  private final javax.inject.Provider<GarsatiaInitializer> garsatiaInitializerProvider;

  /**
   * This is one of two migration providers, with legacySearchLocationMigrationInitializerProvider
   * further down; both are deferred the same way.
   */
  private final javax.inject.Provider<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;

  /**
   * This is the one deferred dependency that is not an initializer. The Repository, the type
   * RepositoryFactory produces, is forwarded as a provider, so building the graph here does not
   * build the repository.
   */
  private final javax.inject.Provider<Repository> repositoryProvider;

  private final javax.inject.Provider<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider;

  private final javax.inject.Provider<LogSinkInitializer> logSinkInitializerProvider;

  private final javax.inject.Provider<InstabugInitializer> instabugInitializerProvider;

  private final javax.inject.Provider<CrashLogTreeInitializer> crashLogTreeInitializerProvider;

  private final javax.inject.Provider<BrazeInitializer> brazeInitializerProvider;

  private final javax.inject.Provider<StrictModeInitializer> strictModeInitializerProvider;

  private final javax.inject.Provider<AppLocaleInitializer> appLocaleInitializerProvider;

  private final javax.inject.Provider<CrashLoggerInitializer> crashLoggerInitializerProvider;

  private final javax.inject.Provider<ApplicationSdkInitializer> applicationSdkInitializerProvider;

  /**
   * This initializer type is imported from the initializers package rather than app.bootstrap, but
   * it is handled exactly like the others.
   */
  private final javax.inject.Provider<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider;

  private final javax.inject.Provider<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider;

  private final javax.inject.Provider<AuthStateInitializer> authStateInitializerProvider;

  private final javax.inject.Provider<ImageLoaderInitializer> imageLoaderInitializerProvider;

  /**
   * This is the last positional parameter. A provider added after it must also be appended to the
   * constructor, create, provideServiceGraph and both forwarding calls.
   */
  private final javax.inject.Provider<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider;

  /**
   * Stores the module and all twenty-five providers without calling any of them, so creating the
   * factory triggers no object creation. No argument is checked for null here.
   */
  public ServiceGraphFactory(CoreModule module, javax.inject.Provider<Preferences> contextProvider,
      javax.inject.Provider<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      javax.inject.Provider<GtmInitializer> gtmInitializerProvider,
      javax.inject.Provider<ThemeInitializer> themeInitializerProvider,
      javax.inject.Provider<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      javax.inject.Provider<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      javax.inject.Provider<AnalyticsInitializer> analyticsInitializerProvider,
      javax.inject.Provider<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      javax.inject.Provider<GarsatiaInitializer> garsatiaInitializerProvider,
      javax.inject.Provider<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      javax.inject.Provider<LogSinkInitializer> logSinkInitializerProvider,
      javax.inject.Provider<InstabugInitializer> instabugInitializerProvider,
      javax.inject.Provider<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      javax.inject.Provider<BrazeInitializer> brazeInitializerProvider,
      javax.inject.Provider<StrictModeInitializer> strictModeInitializerProvider,
      javax.inject.Provider<AppLocaleInitializer> appLocaleInitializerProvider,
      javax.inject.Provider<CrashLoggerInitializer> crashLoggerInitializerProvider,
      javax.inject.Provider<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      javax.inject.Provider<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      javax.inject.Provider<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      javax.inject.Provider<AuthStateInitializer> authStateInitializerProvider,
      javax.inject.Provider<ImageLoaderInitializer> imageLoaderInitializerProvider,
      javax.inject.Provider<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    // The assignments mirror the parameter list one for one. Leaving one out would leave a final
    // field unassigned, which Java rejects at compile time.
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
    // The Repository provider is stored between the legacy-token and lifecycle providers, matching
    // its slot in the module call.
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
   * Takes the Preferences as a value but the rest as providers. Because the method is public and
   * static, callers other than get can build a graph with their own providers.
   */
  public static ServiceGraph provideServiceGraph(CoreModule instance, Preferences context,
      javax.inject.Provider<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      javax.inject.Provider<GtmInitializer> gtmInitializerProvider,
      javax.inject.Provider<ThemeInitializer> themeInitializerProvider,
      javax.inject.Provider<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      javax.inject.Provider<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      javax.inject.Provider<AnalyticsInitializer> analyticsInitializerProvider,
      javax.inject.Provider<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      javax.inject.Provider<GarsatiaInitializer> garsatiaInitializerProvider,
      javax.inject.Provider<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      javax.inject.Provider<LogSinkInitializer> logSinkInitializerProvider,
      javax.inject.Provider<InstabugInitializer> instabugInitializerProvider,
      javax.inject.Provider<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      javax.inject.Provider<BrazeInitializer> brazeInitializerProvider,
      javax.inject.Provider<StrictModeInitializer> strictModeInitializerProvider,
      javax.inject.Provider<AppLocaleInitializer> appLocaleInitializerProvider,
      javax.inject.Provider<CrashLoggerInitializer> crashLoggerInitializerProvider,
      javax.inject.Provider<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      javax.inject.Provider<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      javax.inject.Provider<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      javax.inject.Provider<AuthStateInitializer> authStateInitializerProvider,
      javax.inject.Provider<ImageLoaderInitializer> imageLoaderInitializerProvider,
      javax.inject.Provider<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    // Arguments go to provideInitialisers strictly by position, in the same sequence as the
    // fields. A new initializer must be added at the matching position in the fields, the
    // constructor, create, this call and get. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInitialisers(context, countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider));
  }

  /**
   * This is the static counterpart of the constructor, with identical parameter order; like the
   * constructor, it resolves nothing.
   */
  public static ServiceGraphFactory create(CoreModule module,
      javax.inject.Provider<Preferences> contextProvider,
      javax.inject.Provider<CountryCodeCrashKeyInitializer> countryCodeCrashKeyInitializerProvider,
      javax.inject.Provider<GtmInitializer> gtmInitializerProvider,
      javax.inject.Provider<ThemeInitializer> themeInitializerProvider,
      javax.inject.Provider<BootstrapPreferencesInitializer> bootstrapPreferencesInitializerProvider,
      javax.inject.Provider<CrashReporterStartupInitializer> crashReporterStartupInitializerProvider,
      javax.inject.Provider<AnalyticsInitializer> analyticsInitializerProvider,
      javax.inject.Provider<AnalyticsBufferFlushInitializer> analyticsBufferFlushInitializerProvider,
      javax.inject.Provider<GarsatiaInitializer> garsatiaInitializerProvider,
      javax.inject.Provider<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<AppLifecycleCallbacksInitializer> appLifecycleCallbacksInitializerProvider,
      javax.inject.Provider<LogSinkInitializer> logSinkInitializerProvider,
      javax.inject.Provider<InstabugInitializer> instabugInitializerProvider,
      javax.inject.Provider<CrashLogTreeInitializer> crashLogTreeInitializerProvider,
      javax.inject.Provider<BrazeInitializer> brazeInitializerProvider,
      javax.inject.Provider<StrictModeInitializer> strictModeInitializerProvider,
      javax.inject.Provider<AppLocaleInitializer> appLocaleInitializerProvider,
      javax.inject.Provider<CrashLoggerInitializer> crashLoggerInitializerProvider,
      javax.inject.Provider<ApplicationSdkInitializer> applicationSdkInitializerProvider,
      javax.inject.Provider<LegacySearchLocationMigrationInitializer> legacySearchLocationMigrationInitializerProvider,
      javax.inject.Provider<SearchHistoryCleanupInitializer> searchHistoryCleanupInitializerProvider,
      javax.inject.Provider<AuthStateInitializer> authStateInitializerProvider,
      javax.inject.Provider<ImageLoaderInitializer> imageLoaderInitializerProvider,
      javax.inject.Provider<CrashLoggerInstallerInitializer> crashLoggerInstallerInitializerProvider) {
    // Forwards to the constructor unchanged, so a factory from create behaves exactly like one
    // built directly.
    return new ServiceGraphFactory(module, contextProvider, countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider);
  }

  @Override
  public ServiceGraph get() {
    // Only contextProvider.get() is evaluated here; the other twenty-four providers travel as
    // objects. For example, ten calls to get make ten Preferences lookups and ten module calls,
    // but this class makes no lookups on the initializer providers.
    return provideServiceGraph(module, contextProvider.get(), countryCodeCrashKeyInitializerProvider, gtmInitializerProvider, themeInitializerProvider, bootstrapPreferencesInitializerProvider, crashReporterStartupInitializerProvider, analyticsInitializerProvider, analyticsBufferFlushInitializerProvider, garsatiaInitializerProvider, legacyTokenMigrationInitializerProvider, repositoryProvider, appLifecycleCallbacksInitializerProvider, logSinkInitializerProvider, instabugInitializerProvider, crashLogTreeInitializerProvider, brazeInitializerProvider, strictModeInitializerProvider, appLocaleInitializerProvider, crashLoggerInitializerProvider, applicationSdkInitializerProvider, legacySearchLocationMigrationInitializerProvider, searchHistoryCleanupInitializerProvider, authStateInitializerProvider, imageLoaderInitializerProvider, crashLoggerInstallerInitializerProvider);
  }
}

/*
 * Builds the app-wide object graph from a single ComponentConfig: the builder demands that config,
 * and the implementation's constructor sets up most cached providers in initialize(). Each cached
 * provider is wrapped by singleton() in a DoubleCheck, so its object is built lazily on the first
 * get() and then shared. Providers reach each other through fields, so a lambda may read a
 * provider that is assigned further down. This works because a lambda reads its fields only when
 * it first runs, after initialize() has returned. Other getters build new objects on every call,
 * for example feature objects, formatters and FeatureFactory. inject(AppInitializer) assembles the
 * ordered list of startup initialisers and so forces many of the singletons at once.
 */
package app.core;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.renvalio.app.PackageReplacedReceiver;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import account.store.AccountStore;
import account.store.AuthTokenKeyNameTalleVik;
import account.store.RefreshTokenKeyNameTalleVik;
import app.di.AccountModule;
import app.di.ClientDependencyFactory;
import app.di.ConsentModule;
import app.di.CoreConfigModule;
import app.di.LocationDatabaseFactory;
import app.di.LocationDatabaseModule;
import app.di.LocationProviderFactory;
import app.di.LocationRepositoryFactory;
import app.di.LocationStoreFactory;
import app.di.ModuleValueFactory;
import app.di.NoOpReporterModule;
import app.di.PinnedAddressDatabaseFactory;
import app.di.ProvideLocationHistoryDatabaseFactory;
import app.di.ProvideSearchHistoryRepositoryFactory;
import app.di.PreferencesModule;
import app.di.ContentCardModule;
import app.di.ProvideAttemptCounterFactory;
import app.di.ProvideContentCardEventLoggerFactory;
import app.di.SessionConfigFactory;
import app.di.ConfigBuilderFactory;
import app.di.ProvideFirebasePerformanceLoggerFactory;
import app.di.SingletonProviderFactory;
import app.di.PreferenceStoreFactory;
import app.di.ProvideAccountRepositoryFactory;
import app.di.ProvideAppInfoFactory;
import app.di.ProvideAppVersionInfoFactory;
import app.di.ProvideCountryFactory;
import app.di.ProvideEnvironmentFactory;
import app.di.ProvideEnvironmentsFactory;
import app.di.ProvideEnvironmentResolverFactory;
import app.di.ProvideLocaleSourceFactory;
import app.di.ProvideStringFactory;
import app.di.ReceiverFactory;
import app.di.ResourcesFactory;
import app.di.SearchServiceFactory;
import analytics.Analytics;
import analytics.AnalyticsEventTracker;
import analytics.EventLogger;
import analytics.OptionalTrackingManager;
import analytics.FacebookWrapperImpl;
import analytics.FirebaseAnalyticsWrapper;
import analytics.FirebaseTracker;
import analytics.NoOpFacebookWrapper;
import analytics.providers.ConsentProvider;
import analytics.providers.ContextProvider;
import analytics.providers.PlatformProvider;
import analytics.providers.UserProvider;
import app.dataconsent.CookiesToAnalyticsMapper;
import app.snowplow.SnowplowFactory;
import app.snowplow.SnowplowTracker;
import app.snowplow.SnowplowTrackerImpl;
import app.snowplowconfig.SnowplowDefaultConfigurationsProvider;
import app.snowplowconfig.SnowplowUrlProvider;
import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import qz.SnowplowFeature;
import qz.SnowplowMigration;
import app.analytics.AnalyticsTracker;
import app.basket3.BasketStateHolder;
import app.bootstrap.AppLocaleInitializer;
import app.bootstrap.ApplicationSdkInitializer;
import app.bootstrap.BootstrapPreferencesInitializer;
import app.bootstrap.Bootstrapper;
import app.bootstrap.CountryCodeCrashKeyInitializer;
import app.bootstrap.CrashLogTreeInitializer;
import app.bootstrap.CrashLoggerInitializer;
import app.bootstrap.CrashLoggerInstallerInitializer;
import app.bootstrap.CrashReporterStartupInitializer;
import app.bootstrap.GarsatiaInitializer;
import app.bootstrap.ImageLoaderInitializer;
import app.bootstrap.SearchHistoryCleanupInitializer;
import app.bootstrap.StrictModeInitializer;
import app.braze.ContentCardEventLogger;
import app.carousel2.CarouselEventTracker;
import app.config.AppConfiguration;
import app.config.AppFlavor;
import app.config.AppInfo;
import app.config.AppVersionInfo;
import app.config.AppVersionInfoKtKt;
import app.config.Country;
import app.config.EnvironmentResolver;
import app.coroutines.CoroutineContexts;
import app.crashreport.Clock;
import app.crashreport.CrashLogger;
import app.crashreport.DebugLog;
import app.crashreport.NoOpCrashLogger;
import account.features.PreemptiveRefreshTokenFeature;
import apiexperiments.ValidateApiExperimentsUseCase;
import app.dataconsent.ConsentValidityChecker;
import app.di.BasketServiceFactory;
import app.di.ExperimentsModule;
import app.experiments.ExperimentsMapper;
import app.experiments.ExperimentsRequestFactory;
import app.di.AuthModule;
import app.di.LocationServiceModule;
import app.factories.AuthApiTracker;
import app.featureflags.BuildDateVersionCheckFeature;
import app.status.AppSupportLogger;
import app.status.BuildDateVersionChecker;
import auth.logging.AuthStateProviderLogger;
import auth.logout.LogoutRepository;
import app.debug.DebugPreferences;
import app.experiments.ExperimentApiManager;
import app.facebook.FacebookWrapper;
import app.facebookanalytics.FacebookAnalyticsTool;
import app.featureflags.DataConsentFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.FeatureFlagManager;
import app.featureflags.GooglePayVoucherFeature;
import app.featureflags.LocationGlobalAddressSearchFeature;
import app.featureflags.HelpCentreFeatures;
import app.featureflags.LorroviaFeature;
import app.featureflags.OrdersTrackingFeedbackFeature;
import app.featureflags.RecentOrderFeedbackFeature;
import app.featureflags.ServiceInformationFeature;
import app.featureflags.SixStateFactory;
import app.featureflags.NineStateFactory;
import app.featureflags.TwelveStateFactory;
import app.featureflags.FourteenStateFactory;
import app.featureflags.SeventeenStateFactory;
import app.featureflags.FourStateFactory;
import app.featureflags.TwentyStateFactory;
import app.featureflags.ThreeStateFactory;
import app.format.CurrencyFormatter;
import app.format.DistanceFormatter;
import app.format.PrettyDateFormatter;
import app.format.PriceFormatter;
import app.fraud.GarsatiaIdProvider;
import app.fraud.NoOpGarsatiaIdProvider;
import app.image.BitmapCache;
import app.image.ImageLoader;
import app.di.ImageModule;
import app.imagedata.ImageDataSource;
import app.imagedata.PlaceHolderSource;
import app.injection.InjectionTarget;
import app.locale.LocaleProvider;
import app.locale2.LocaleSource;
import app.metrics.AnalyticsTrackingHelper;
import app.navigation.Navigator;
import app.navigation.GlobalHomeDestination;
import app.navigation.RedirectDestinationFactory;
import app.navigator.transform.DestinationTransformerRegistry;
import app.checkout.navigation.DispatcherDestinationMapper;
import app.checkout.navigation.LegacyCheckoutDestination;
import app.checkout.navigation.NewCustomerDetailsMapper;
import app.checkout.navigation.WebCheckoutDestination;
import app.featureflags.CheckoutNewCustomerDetailsAnzFeature;
import app.featureflags.CheckoutNewCustomerDetailsEsFeature;
import app.featureflags.CheckoutNewCustomerDetailsIeFeature;
import app.featureflags.CheckoutNewCustomerDetailsItFeature;
import kotlin.jvm.JvmClassMappingKt;
import app.prefs.AppPreferences.AppSettings;
import app.preferences.PreferencesStore;
import app.retry.AttemptCounter;
import app.search.DefaultRecentSearchStore;
import app.search.RecentSearchRepository;
import app.search.RecentSearchStore;
import app.setup.ComponentConfig;
import app.startup.Initialisers;
import app.status.BuildDateVersionCheckDelegate;
import app.tracing.PerformanceLogger;
import app.tracing.KibanaPerformanceLogger;
import app.util.ConnectivityChecker;
import auth.AuthStateProvider;
import buildconfig.AppBuildConfig;
import cache.BasketSource;
import cache.InMemoryBasketSource;
import consent.cookies.GetCookiesPreferenceUseCase;
import cookiestore.CookiesPreferenceStore;
import cookiestore.CookiesPreferenceStoreFactory;
import api.FeatureManagement;
import app.bootstrap.FeatureManagementInitializer;
import app.di.FeatureManagementModule;
import dorrerio.FeatureManagementValues;
import environment.Environment;
import kirk.logging.KirkLogger;
import kotlinx.coroutines.CoroutineScope;
import location.search.migration.DeleteUnknownSearchHistoryUseCase;
import logcat.LogcatTracker;
import logging.LoggerFactory;
import migration.LegacyTakeawayGuestClientIdProvider;
import migration.MigrationDataProvider;
import migration.TokenMigrationStatusDataStore;
import mobileservices.MobileServicesChecker;
import mobileservices.MobileServicesCheckerFactory;
import app.upgrade.ForceUpgradeDestination;
import app.upgrade.ForceUpgradeInterceptor;
import app.upgrade.RecommendedUpgradeDestination;
import app.upgrade.RecommendedUpgradeInterceptor;
import app.interceptors.ConsentedPersonalisationAuthInterceptor;
import app.interceptors.UserAuthInterceptor;
import okhttp3.OkHttpClient;
import preferences.AppPreferences;
import receiver.PackageReplacedDelegate;
import retrofit2.Retrofit;
import serp.screen.verticals.ErrorHandler;
import startup.Initializer;
import time.formatting.TimeProvider;
import token.ParseTokenForUserDetailsUseCase;
import tracking.DefaultEventTracker;
import usecase.ClearMigrationInfoUseCase;

/**
 * The app-wide component, in the form Dagger generates for AppComponent: one ComponentConfig goes
 * in through the builder, app-wide types are held by DoubleCheck providers, the others are built
 * on each request.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new Builder; setConfig must be called before build().
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.AppComponentBuilder {
    private ComponentConfig setConfig;

    @Override
    public Builder setConfig(ComponentConfig appComponentConfig) {
      // A null config is rejected here rather than at build().
      this.setConfig = dagger.internal.Preconditions.checkNotNull(appComponentConfig);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if setConfig was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(setConfig, ComponentConfig.class);
      return new AppComponentImpl(setConfig);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    /**
     * This is the component's only input. Many lambdas read it directly through getApplication(),
     * getCountry() or getAppConfiguration() instead of going through setConfigProvider or
     * countryProvider.
     */
    private final ComponentConfig setConfig;

    private final AppComponentImpl appComponentImpl = this;

    private dagger.internal.Provider<Application> applicationProvider;

    private dagger.internal.Provider<ComponentConfig> setConfigProvider;

    private dagger.internal.Provider<Country> countryProvider;

    /**
     * Each of these four modules is created once per component, so all of its provide methods run
     * on the same module instance.
     */
    private final CoreConfigModule coreConfigModule = new CoreConfigModule();

    private final LocationDatabaseModule locationDatabaseModule = new LocationDatabaseModule();

    private final ImageModule imageModule = new ImageModule();

    private final PreferencesModule preferencesModule = new PreferencesModule();

    private dagger.internal.Provider<CrashLogger> crashLoggerProvider;

    private dagger.internal.Provider<CoroutineScope> applicationScopeProvider;

    private dagger.internal.Provider<Analytics> analyticsProvider;

    private dagger.internal.Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

    private dagger.internal.Provider<Gson> gsonProvider;

    private dagger.internal.Provider<OkHttpClient> okHttpClientProvider;

    private dagger.internal.Provider<Retrofit> retrofitProvider;

    private dagger.internal.Provider<FeatureFlagManager> featureFlagManagerProvider;

    private dagger.internal.Provider<BasketSource> featureCacheProvider;

    private dagger.internal.Provider<FeatureManagement> dorreRioProvider;

    private dagger.internal.Provider<DebugPreferences> debugPreferencesProvider;

    private dagger.internal.Provider<AppInfo> appInfoProvider;

    private dagger.internal.Provider<SharedPreferences> appSharedPreferencesProvider;

    private dagger.internal.Provider<SharedPreferences> defaultSharedPreferencesProvider;

    private dagger.internal.Provider<AppPreferences> appPreferencesProvider;

    private dagger.internal.Provider<LocationDatabase> locationDatabaseProvider;
    private dagger.internal.Provider<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
    private dagger.internal.Provider<LocationHistoryDatabase> locationHistoryDatabaseProvider;

    private dagger.internal.Provider<RecentSearchStore> recentSearchStoreProvider;

    private dagger.internal.Provider<Picasso> picassoProvider;

    private dagger.internal.Provider<LruCache> imageCacheProvider;

    private dagger.internal.Provider<BitmapCache> bitmapCacheProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<BasketStateHolder> basketStateHolderProvider;

    private dagger.internal.Provider<GarsatiaIdProvider> garsatiaIdProvider;

    private dagger.internal.Provider<PerformanceLogger> performanceLoggerProvider;

    private dagger.internal.Provider<AttemptCounter> attemptCounterProvider;

    private dagger.internal.Provider<KirkLogger> kirkLoggerProvider;

    private dagger.internal.Provider<AccountStore> accountStoreProvider;

    private dagger.internal.Provider<AuthStateProvider> authStateProvider;

    private dagger.internal.Provider<LocaleSource> localeSourceProvider;

    private dagger.internal.Provider<ImageDataSource> imageDataSourceProvider;

    private dagger.internal.Provider<PlaceHolderSource> placeHolderSourceProvider;

    private dagger.internal.Provider<ExperimentApiManager> experimentApiManagerProvider;

    private AppComponentImpl(ComponentConfig setConfigParam) {
      this.setConfig = setConfigParam;
      initialize(setConfigParam);
    }

    private void initialize(final ComponentConfig setConfigParam) {
      // InstanceFactory wraps an existing object, so get() always returns this Application and
      // this config.
      this.applicationProvider = dagger.internal.InstanceFactory.create(setConfigParam.getApplication());
      this.setConfigProvider = dagger.internal.InstanceFactory.create(setConfigParam);
      // Not wrapped in singleton(), so any caching of the country is left to
      // ProvideCountryFactory. getCountry() goes through this provider, while most lambdas below
      // call setConfig.getCountry() directly.
      this.countryProvider = ProvideCountryFactory.create(coreConfigModule, setConfigProvider);
      // No crash-reporting backend is in the build yet (ProductionCrashLogger needs the Kirk
      // logger), so crash logs go nowhere.
      this.crashLoggerProvider = singleton(() -> NoOpCrashLogger.INSTANCE);
      // The application scope is created once and shared by Analytics, the auth state provider,
      // the locale source, the bootstrapper and the initialisers.
      this.applicationScopeProvider = singleton(() -> ComponentModule.INSTANCE.provideApplicationScope());
      // The first get() of analyticsEventTrackerProvider builds this Analytics too, because the
      // tracker wraps it.
      this.analyticsProvider = singleton(() -> new Analytics(applicationScopeProvider.get(), coroutineContexts(), setConfig.getCountry()));
      this.analyticsEventTrackerProvider = singleton(() -> new AnalyticsEventTracker(analyticsProvider.get()));
      // One Gson is shared by the authenticated Retrofit, the auth client's Retrofit, the
      // experiments manager and the app status Retrofit.
      this.gsonProvider = singleton(() -> ComponentModule.INSTANCE.provideGson());
      this.okHttpClientProvider = singleton(() -> ComponentModule.INSTANCE.provideOkHttpClient());
      // The authenticated client adds UserAuthInterceptor and
      // ConsentedPersonalisationAuthInterceptor to the shared base OkHttpClient. The first get()
      // therefore forces authStateProvider, and through it the account store and the preference
      // data store.
      this.retrofitProvider = singleton(() -> ComponentModule.INSTANCE.provideRetrofit(
          ComponentModule.INSTANCE.provideAuthenticatedOkHttpClient(
              okHttpClientProvider.get(),
              new UserAuthInterceptor(authStateProvider.get()),
              new ConsentedPersonalisationAuthInterceptor(authStateProvider.get(), getGetCookiesPreferenceUseCase())),
          gsonProvider.get(),
          setConfig.getAppConfiguration()));
      // Built once from the country and application providers. The same manager goes to every
      // FeatureFactory and to the experiments manager.
      this.featureFlagManagerProvider = singleton(LocationProviderFactory.create(countryProvider, applicationProvider));
      // This InMemoryBasketSource is passed to every FeatureFactory and is also what
      // getBasketSource() returns.
      this.featureCacheProvider = singleton(InMemoryBasketSource::new);
      // The feature properties need the app's version name and app preferences, so the first get()
      // also forces appInfoProvider and appPreferencesProvider.
      this.dorreRioProvider = singleton(() -> FeatureManagementModule.INSTANCE.provideFeatureManagement(
          setConfig.getApplication(),
          FeatureManagementModule.INSTANCE.provideFeatureProperties(setConfig.getAppConfiguration(), setConfig.getCountry(), appInfoProvider.get().getVersionName(), appPreferencesProvider.get()),
          okHttpClientProvider.get(),
          setConfig.getAppConfiguration(),
          analyticsEventTrackerProvider.get()));
      this.debugPreferencesProvider = singleton(() -> preferencesModule.provideKeyValueStore(setConfig.getApplication()));
      this.appInfoProvider = singleton(ProvideAppInfoFactory.create(coreConfigModule, applicationProvider));
      // The app-named preferences file is separate from the default preferences file below. The
      // cookie preference store reads both.
      this.appSharedPreferencesProvider = singleton(() -> setConfig.getApplication().getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE));
      this.defaultSharedPreferencesProvider = singleton(() -> PreferenceManager.getDefaultSharedPreferences(setConfig.getApplication()));
      this.appPreferencesProvider = singleton(() -> preferencesModule.provideDataStore(setConfig.getApplication()));
      // Each of the three databases is opened once, on the first get() of its provider.
      this.locationDatabaseProvider = singleton(LocationDatabaseFactory.create(locationDatabaseModule, applicationProvider));
      this.pinnedConsumerAddressDatabaseProvider = singleton(PinnedAddressDatabaseFactory.create(locationDatabaseModule, applicationProvider));
      this.locationHistoryDatabaseProvider = singleton(ProvideLocationHistoryDatabaseFactory.create(locationDatabaseModule, applicationProvider));
      // The store wraps a repository over the location database. The first get() also builds a
      // TwentyStateFactory feature from a fresh featureFactory(), which then lives as long as the
      // store.
      this.recentSearchStoreProvider = singleton(() -> locationDatabaseModule.provideLocationRepository(
          locationDatabaseModule.provideRecentSearchRepository(LocationRepositoryFactory.provide(locationDatabaseModule, locationDatabaseProvider.get())),
          coroutineContexts(),
          setConfig,
          setConfig.getCountry(),
          TwentyStateFactory.newInstance(featureFactory())));
      // imageCacheProvider is assigned on the next line, which works because this lambda reads it
      // only when first run. Picasso fills the same LruCache that getCache() returns.
      this.picassoProvider = singleton(() -> new Picasso.Builder(setConfig.getApplication()).memoryCache(imageCacheProvider.get()).build());
      this.imageCacheProvider = singleton(() -> new LruCache(setConfig.getApplication()));
      this.bitmapCacheProvider = singleton(() -> new BitmapCache(setConfig.getApplication()));
      // The registry maps the Kotlin class of each destination to its transformer. Because the
      // navigator is a singleton, the four country-specific checkout features and the two
      // MobileServicesChecker instances are built once and kept for the component's life.
      this.navigatorProvider = singleton(() -> new Navigator().withRegistry(new DestinationTransformerRegistry()
          .register(JvmClassMappingKt.getKotlinClass(WebCheckoutDestination.class), new NewCustomerDetailsMapper(
              setConfig.getCountry(),
              NineStateFactory.newInstance(featureFactory(), setConfig.getCountry()),
              TwelveStateFactory.newInstance(featureFactory(), setConfig.getCountry()),
              FourteenStateFactory.newInstance(featureFactory(), setConfig.getCountry()),
              SeventeenStateFactory.newInstance(featureFactory(), setConfig.getCountry())))
          .register(JvmClassMappingKt.getKotlinClass(LegacyCheckoutDestination.class), new DispatcherDestinationMapper())
          .register(JvmClassMappingKt.getKotlinClass(RecommendedUpgradeDestination.class), new RecommendedUpgradeInterceptor(mobileServicesChecker()))
          .register(JvmClassMappingKt.getKotlinClass(ForceUpgradeDestination.class), new ForceUpgradeInterceptor(mobileServicesChecker()))
          .register(JvmClassMappingKt.getKotlinClass(GlobalHomeDestination.class), new RedirectDestinationFactory())));
      // The basket state holder comes from a NoOpReporterModule through ModuleValueFactory and is
      // shared.
      this.basketStateHolderProvider = singleton(ModuleValueFactory.create(new NoOpReporterModule()));
      // The Garsatia SDK is not in the build, so no device id is collected.
      this.garsatiaIdProvider = singleton(NoOpGarsatiaIdProvider::new);
      // The logger uses the base OkHttpClient without the auth interceptors and receives the
      // UI-test flag from the config.
      this.kirkLoggerProvider = singleton(() -> ComponentModule.INSTANCE.provideKirkLogger(setConfig.getApplication(), okHttpClientProvider.get(), setConfig.getAppConfiguration(), setConfig.isUITest()));
      // SessionConfigFactory is given kirkLoggerProvider itself rather than a logger instance, and
      // setConfigProvider rather than the config.
      this.performanceLoggerProvider = singleton(ConfigBuilderFactory.create(ProvideFirebasePerformanceLoggerFactory.create(), SessionConfigFactory.create(kirkLoggerProvider), SingletonProviderFactory.create(), setConfigProvider));
      // A single "token_migration" preferences file backs both the migration status store and the
      // legacy guest client id provider. The account store's own preferences are opened through a
      // supplier each time it is invoked.
      this.accountStoreProvider = singleton(() -> {
        Application application = setConfig.getApplication();
        SharedPreferences migrationPreferences = application.getSharedPreferences("token_migration", Context.MODE_PRIVATE);
        return ProvideAccountRepositoryFactory.provideAccountRepository(
            AccountModule.INSTANCE.provideAccountManager(application),
            ProvideStringFactory.provideString(application),
            AccountModule.INSTANCE.createAccountKeysProvider(appInfoProvider.get(), setConfig.getCountry(),
                new AuthTokenKeyNameTalleVik(setConfig.getCountry()), new RefreshTokenKeyNameTalleVik(setConfig.getCountry())),
            new ParseTokenForUserDetailsUseCase(crashLoggerProvider.get()),
            appPreferencesProvider.get(),
            new ClearMigrationInfoUseCase(new TokenMigrationStatusDataStore(migrationPreferences), new MigrationDataProvider(application), new LegacyTakeawayGuestClientIdProvider(migrationPreferences)),
            crashLoggerProvider.get(),
            () -> application.getSharedPreferences("account_store", Context.MODE_PRIVATE),
            mobileServicesChecker());
      });
      // Shared, so every caller of getAttemptCounter() sees the same counter.
      this.attemptCounterProvider = singleton(ProvideAttemptCounterFactory.create());
      // The auth client gets a Retrofit built on the plain OkHttpClient, not retrofitProvider.
      // retrofitProvider's interceptors need this provider, so sharing it here would make each
      // provider's first get() run the other's delegate again without end. The logout repository
      // and this provider share the one cached account store.
      this.authStateProvider = singleton(() -> SearchServiceFactory.provide(
          accountStoreProvider.get(),
          new LogoutRepository(accountStoreProvider.get(), coroutineContexts()),
          getConnectivityChecker(),
          ComponentModule.INSTANCE.provideAuthorizationServiceClient(
              ComponentModule.INSTANCE.provideRetrofit(okHttpClientProvider.get(), gsonProvider.get(), setConfig.getAppConfiguration()),
              setConfig.getAppConfiguration(),
              coroutineContexts()),
          appPreferencesProvider.get(),
          new AuthApiTracker(crashLoggerProvider.get()),
          coroutineContexts(),
          new AuthStateProviderLogger(crashLoggerProvider.get()),
          new PreemptiveRefreshTokenFeature(featureFactory()),
          setConfig.getBuildConfig(),
          applicationScopeProvider.get(),
          crashLoggerProvider.get()));
      // The locale source receives providers and a method reference rather than built objects, so
      // those dependencies are resolved only when it asks for them.
      this.localeSourceProvider = singleton(ProvideLocaleSourceFactory.create(
          applicationProvider, applicationScopeProvider, crashLoggerProvider, countryProvider, this::coroutineContexts));
      // setConfig::getAppConfiguration serves as a provider, so the configuration is read on each
      // get() of that provider.
      this.imageDataSourceProvider = singleton(ReceiverFactory.create(imageModule, countryProvider, applicationProvider, setConfig::getAppConfiguration, featureFlagManagerProvider));
      this.placeHolderSourceProvider = singleton(() -> imageModule.providePlaceHolderProvider(setConfig.getApplication()));
      // The experiments service is created from the authenticated retrofitProvider. The first
      // get() therefore brings up the auth state provider as well as the locale source, app info
      // and default preferences.
      this.experimentApiManagerProvider = singleton(() -> new ExperimentApiManager(
          BasketServiceFactory.provide(
              new ExperimentsModule(),
              retrofitProvider.get(),
              new ExperimentsRequestFactory(appInfoProvider.get(), localeSourceProvider.get(), setConfig.getBuildConfig(), defaultSharedPreferencesProvider.get()),
              setConfig.getAppConfiguration(),
              new ExperimentsMapper(),
              new ValidateApiExperimentsUseCase()),
          defaultSharedPreferencesProvider.get(),
          coroutineContexts(),
          gsonProvider.get(),
          featureFlagManagerProvider.get()));
    }

    /**
     * Holds what the delegate returns first for the life of the component.
     */
    private static <T> dagger.internal.Provider<T> singleton(dagger.internal.Provider<T> delegate) {
      // The delegate runs under DoubleCheck's lock. It must not call get() on its own provider,
      // directly or through another provider.
      return dagger.internal.DoubleCheck.provider(delegate);
    }

    private CoroutineContexts coroutineContexts() {
      // Not cached here. Each caller gets whatever ComponentModule returns on that call.
      return ComponentModule.INSTANCE.provideCoroutineContexts();
    }

    /**
     * Unscoped: each feature gets its own.
     */
    private FeatureFlag.FeatureFactory featureFactory() {
      // Building one forces the basket source, the feature flag manager and the feature management
      // singletons; the last of these needs app info and app preferences on its first use.
      return new FeatureFlag.FeatureFactory(featureCacheProvider.get(), featureFlagManagerProvider.get(), new FeatureManagementValues(dorreRioProvider.get()));
    }

    private MobileServicesChecker mobileServicesChecker() {
      // A new checker on each call, built from the cached app info and debug preferences.
      return MobileServicesCheckerFactory.newInstance(setConfig.getApplication(), appInfoProvider.get(), debugPreferencesProvider.get());
    }

    private InstallIdProvider installIdProvider() {
      // The third argument is true when no install id is stored yet. The UUID supplier produces a
      // new random id string only when the provider invokes it.
      return new InstallIdProvider(appPreferencesProvider.get(), defaultSharedPreferencesProvider.get(), appPreferencesProvider.get().getInstallId() == null, crashLoggerProvider.get(), () -> java.util.UUID.randomUUID().toString());
    }

    /**
     * Builds a new list each call. The list keeps insertion order: the optional crash reporter
     * first, then the fixed block, then lifecycle callbacks, the log sink and analytics.
     */
    private Initialisers initialisers() {
      Application application = setConfig.getApplication();
      AppBuildConfig buildConfig = setConfig.getBuildConfig();
      CrashLogger crashLogger = crashLoggerProvider.get();
      List<Initializer> initialisers = new ArrayList<>();
      // Crashlytics reports to the app's Firebase project; a build without one skips it.
      if (ComponentModule.INSTANCE.provideFirebaseApp(application) != null) {
        initialisers.add(new CrashReporterStartupInitializer());
      }
      // Building these forces the feature management client, the auth state provider, the locale
      // source, the recent search store and the location history database, even before any
      // initializer runs.
      initialisers.addAll(Arrays.<Initializer>asList(
          new FeatureManagementInitializer(dorreRioProvider.get()),
          new ApplicationSdkInitializer(application),
          new CrashLoggerInitializer(crashLogger),
          new CountryCodeCrashKeyInitializer(crashLogger, setConfig.getCountry()),
          new app.bootstrap.ThemeInitializer(themeManager()),
          new CrashLoggerInstallerInitializer(application, debugPreferencesProvider.get(), crashLogger),
          new CrashLogTreeInitializer(buildConfig, crashLogger),
          new app.bootstrap.BrazeInitializer(ComponentModule.INSTANCE.provideBrazeIntegration(coroutineContexts(), application, ComponentModule.INSTANCE.providePushConfiguration(application, mobileServicesChecker(), ComponentModule.INSTANCE.provideFirebaseApp(application)), crashLogger, authStateProvider.get(), setConfig.getCountry(), featureFactory())),
          new StrictModeInitializer(buildConfig, crashLogger),
          new AppLocaleInitializer(localeSourceProvider.get()),
          new ImageLoaderInitializer(application, buildConfig, okHttpClientProvider.get()),
          new BootstrapPreferencesInitializer(installIdProvider()),
          new GarsatiaInitializer(garsatiaIdProvider.get()),
          new app.bootstrap.LegacyTakeawaySearchLocationMigrationInitializer(new location.search.migration.MigrateLegacySearchHistoryUseCase(ProvideSearchHistoryRepositoryFactory.provideSearchHistoryRepository(locationDatabaseModule, locationHistoryDatabaseProvider.get()), recentSearchStoreProvider.get(), new location.legacy.LegacyAddressMapper(), new location.logging.LocationLogger()), coroutineContexts(), applicationScopeProvider.get()),
          new SearchHistoryCleanupInitializer(new DeleteUnknownSearchHistoryUseCase(recentSearchStoreProvider.get()), coroutineContexts(), applicationScopeProvider.get())));
      // status
      initialisers.add(new app.bootstrap.AppLifecycleCallbacksInitializer(application, appStatusActivityLifecycleCallbacks()));
      // Each initializer in the list shares the single crash logger fetched at the top of this
      // method.
      initialisers.add(new app.bootstrap.LogSinkInitializer(crashLogger));
      // Adjust and the optional tracking that the stored cookie consent allows.
      initialisers.add(new app.bootstrap.AnalyticsInitializer(application, new analytics.AdjustCredentials(buildConfig.getInstallCountry(), setConfig.getCountry(), buildConfig.isDebug()), coroutineContexts(), applicationScopeProvider.get(), optionalTrackingManagerProvider.get(), appPreferencesProvider.get(), getGetCookiesPreferenceUseCase(),
          new app.featureflags.BraneNexFeature(featureFactory(), new app.featureflags.BraneNexFeature.HuaweiFeature(featureFactory(), mobileServicesChecker()), new app.featureflags.BraneNexFeature.PlayStoreFeature(featureFactory(), mobileServicesChecker()), setConfig.getAppFlavor()), authStateProvider.get(), snowplowTracker()));
      // Initialisers takes the assembled list as it stands.
      return new Initialisers(initialisers);
    }

    private Bootstrapper bootstrapper() {
      // Each call assembles a complete new initialiser list. It is reached through
      // inject(AppInitializer).
      return new Bootstrapper(initialisers(), crashLoggerProvider.get(), applicationScopeProvider.get());
    }

    @Override
    public CrashLogger getCrashLogger() {
      return crashLoggerProvider.get();
    }

    @Override
    public AnalyticsTrackingHelper getAnalyticsTrackingHelper() {
      // A new anonymous instance on each call with an empty body, which compiles only because
      // AnalyticsTrackingHelper declares nothing abstract.
      return new AnalyticsTrackingHelper() {
      };
    }

    @Override
    public EventLogger getEventLogger() {
      // The same cached tracker that getAnalyticsEventTracker() and getCarouselEventTracker() use.
      return analyticsEventTrackerProvider.get();
    }

    @Override
    public LoggerFactory getLoggerFactory() {
      // A new empty LoggerFactory on each call; the interface has no abstract members.
      return new LoggerFactory() {
      };
    }

    @Override
    public GooglePayVoucherFeature getGooglePayVoucherFeature() {
      // A new feature on each call, over a new FeatureFactory.
      return new GooglePayVoucherFeature(featureFactory());
    }

    @Override
    public AnalyticsEventTracker getAnalyticsEventTracker() {
      return analyticsEventTrackerProvider.get();
    }

    @Override
    public DebugLog getLogger() {
      return DebugLog.INSTANCE;
    }

    @Override
    public ContentCardEventLogger getContentCardEventLogger() {
      // A new content card logger on each call, over the shared Kirk logger.
      return ProvideContentCardEventLoggerFactory.provideContentCardEventLogger(new ContentCardModule(), kirkLoggerProvider.get());
    }

    @Override
    public void inject(PackageReplacedReceiver receiver) {
      // The receiver's delegate field is filled with a delegate over the shared crash logger.
      receiver.delegate = new PackageReplacedDelegate(crashLoggerProvider.get());
    }

    @Override
    public AuthStateProvider authStateProvider() {
      // Returns the cached provider; its first call builds the account store and the auth client.
      return authStateProvider.get();
    }

    @Override
    public Retrofit getDispatchers() {
      // The same authenticated Retrofit that getUserSession() returns. The address autocomplete
      // injector builds its services from this instance.
      return retrofitProvider.get();
    }

    @Override
    public ExperimentApiManager getExperimentApiManager() {
      return experimentApiManagerProvider.get();
    }

    @Override
    public PerformanceLogger getPerformanceLogger() {
      return performanceLoggerProvider.get();
    }

    @Override
    public CoroutineScope getAppScope() {
      return applicationScopeProvider.get();
    }

    @Override
    public ComponentConfig getConfigComponent() {
      // Returns the config object exactly as it was given to the builder.
      return setConfig;
    }

    @Override
    public FacebookWrapper getFacebookWrapper() {
      // A new wrapper on each call.
      return new FacebookWrapper();
    }

    @Override
    public HelpCentreFeatures getHelpCentreFeatures() {
      return new HelpCentreFeatures(featureFactory(), setConfig.getCountry());
    }

    @Override
    public PriceFormatter getPriceFormatter() {
      // A new CurrencyFormatter on each call, for the config's country.
      return new CurrencyFormatter(setConfig.getCountry());
    }

    @Override
    public LocaleSource getLocaleSource() {
      return localeSourceProvider.get();
    }

    @Override
    public void inject(InjectionTarget target) {
      // Only checks for null. Nothing is injected into the target.
      dagger.internal.Preconditions.checkNotNull(target);
    }

    @Override
    public AppPreferences getAppPreferences() {
      return appPreferencesProvider.get();
    }

    @Override
    public Environment getEnvironment() {
      // Built again on each call from the core module and the config.
      return ProvideEnvironmentFactory.provideEnvironment(coreConfigModule, setConfig);
    }

    @Override
    public DefaultEventTracker getDefaultEventTracker() {
      return new DefaultEventTracker();
    }

    @Override
    public AppBuildConfig getConfigProvider() {
      return setConfig.getBuildConfig();
    }

    @Override
    public void inject(AppInitializer initializer) {
      // Setting the bootstrapper forces the whole initialiser graph, and with it many singletons,
      // at the moment inject is called.
      injectAppInitializer(initializer);
    }

    private AppInitializer injectAppInitializer(AppInitializer instance) {
      instance.bootstrapper = bootstrapper();
      return instance;
    }

    @Override
    public ImageDataSource getImageDataSource() {
      return imageDataSourceProvider.get();
    }

    @Override
    public CoroutineContexts getCoroutineContexts() {
      return coroutineContexts();
    }

    @Override
    public ServiceInformationFeature getServiceInformationFeature() {
      // A new feature on each call, tied to the config's environment.
      return ThreeStateFactory.newInstance(featureFactory(), setConfig.getEnvironment());
    }

    @Override
    public DebugPreferences getDebugPreferences() {
      return debugPreferencesProvider.get();
    }

    @Override
    public AppInfo getDeviceInfo() {
      return appInfoProvider.get();
    }

    @Override
    public Country getCountry() {
      // Comes through countryProvider, while most other objects here read the country straight
      // from the config.
      return countryProvider.get();
    }

    @Override
    public LocaleProvider getLocaleProvider() {
      // A new empty LocaleProvider on each call.
      return new LocaleProvider() {
      };
    }

    @Override
    public app.media.image.ImageLoader getImageCache() {
      // A new client on each call that combines the cached Picasso, image data source and
      // placeholder source.
      return ClientDependencyFactory.provideClient(imageModule, picassoProvider.get(), imageDataSourceProvider.get(), placeHolderSourceProvider.get());
    }

    @Override
    public Set<Environment> getSubscribers() {
      // The environment set comes straight from the core module.
      return ProvideEnvironmentsFactory.provideEnvironments(coreConfigModule);
    }

    @Override
    public Application getApplication() {
      return setConfig.getApplication();
    }

    @Override
    public GetCookiesPreferenceUseCase getGetCookiesPreferenceUseCase() {
      // A new use case on each call. Its store reads both the app-named and the default shared
      // preferences, and its feature is built from a new FeatureFactory.
      return LocationStoreFactory.provide(
          new ConsentModule(),
          FourStateFactory.newInstance(featureFactory()),
          CookiesPreferenceStoreFactory.newInstance(appSharedPreferencesProvider.get(), defaultSharedPreferencesProvider.get(), coroutineContexts(), setConfig.getCountry()),
          new ConsentValidityChecker());
    }

    /**
     * As a field initializer this runs before the constructor body, and so before initialize(). It
     * is still sound because optionalTrackingManager() runs only on the first get(), when every
     * other provider is already set.
     */
    private final dagger.internal.Provider<OptionalTrackingManager> optionalTrackingManagerProvider = singleton(this::optionalTrackingManager);

    @Override
    public OptionalTrackingManager getOptionalTrackingManager() {
      return optionalTrackingManagerProvider.get();
    }

    private OptionalTrackingManager optionalTrackingManager() {
      Application application = setConfig.getApplication();
      // Firebase Analytics is looked up from the application, and one wrapper is shared by the
      // manager and FirebaseTracker.
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper = new FirebaseAnalyticsWrapper(FirebaseAnalytics.getInstance(application));
      // The Facebook SDK is set up only where the app configuration has a Facebook app id.
      analytics.FacebookWrapper facebookWrapper = setConfig.getAppConfiguration().getFacebookAppId().isEmpty()
          ? NoOpFacebookWrapper.INSTANCE
          : new FacebookWrapperImpl();
      // The mapper reads the stored cookie preference through a new use case and consults the
      // feature management client.
      CookiesToAnalyticsMapper cookiesToAnalyticsMapper = new CookiesToAnalyticsMapper(getGetCookiesPreferenceUseCase(), coroutineContexts(), featureClient());
      // snowplowTracker() builds a new tracker here and another one for the analytics initializer,
      // so these two trackers are separate objects.
      return new OptionalTrackingManager(
          firebaseAnalyticsWrapper,
          FirebaseTracker.Companion.getInstance(firebaseAnalyticsWrapper),
          snowplowTracker(),
          facebookWrapper,
          applicationScopeProvider.get(),
          analyticsEventTrackerProvider.get(),
          cookiesToAnalyticsMapper::getCookiesTypeForAnalytics,
          isEnabled -> {
            // The toggle is passed as a Kotlin function, so it must return Unit.INSTANCE after
            // switching Adjust.
            Adjust.setEnabled(isEnabled);
            return kotlin.Unit.INSTANCE;
          });
    }

    private features.AnalyticsTracker featureClient() {
      // The cached feature management object, returned under the features.AnalyticsTracker type.
      return dorreRioProvider.get();
    }

    private SnowplowTracker snowplowTracker() {
      Application application = setConfig.getApplication();
      // The config URL is the API base URL with "snowplow/config" added directly to its end.
      SnowplowFactory snowplowFactory = new SnowplowFactory(
          application,
          new SnowplowUrlProvider(setConfig.getAppConfiguration().getNetworkUrls().getApiBaseUrl() + "snowplow/config"),
          new SnowplowDefaultConfigurationsProvider("oneapp-customer-android"));
      // Each feature gets its own FeatureFactory.
      SnowplowFeature snowplowFeature = new SnowplowFeature(featureFactory());
      SnowplowMigration snowplowMigration = new SnowplowMigration(featureFactory());
      ContextProvider contextProvider = new ContextProvider(
          new PlatformProvider(getLocaleSource(), setConfig.getCountry(), appInfoProvider.get()),
          new UserProvider(appPreferencesProvider.get()),
          new ConsentProvider());
      // isEnabled is passed as a method reference, so the enabled state is read each time the
      // tracker asks, not fixed at construction.
      return new SnowplowTrackerImpl(snowplowFactory, snowplowFeature::isEnabled, snowplowMigration::isEnabled, contextProvider);
    }

    @Override
    public Clock getClock() {
      // The clock comes from the core module on each call.
      return PreferenceStoreFactory.provide(coreConfigModule);
    }

    @Override
    public PrettyDateFormatter getPrettyDateFormatter() {
      // A new formatter on each call over the application's resources.
      return new PrettyDateFormatter(setConfig.getApplication().getResources());
    }

    @Override
    public String getAppVersion() {
      // Returns the version name held by the cached AppInfo.
      return appInfoProvider.get().getVersionName();
    }

    @Override
    public PreferencesStore getPreferencesStore() {
      return new PreferencesStore() {
      };
    }

    @Override
    public Gson getJsonParser() {
      return gsonProvider.get();
    }

    @Override
    public FeatureFlagManager getFeatureFlagManager() {
      return featureFlagManagerProvider.get();
    }

    @Override
    public ImageLoader imageLoader() {
      // A new loader on each call, all sharing one BitmapCache.
      return new ImageLoader(bitmapCacheProvider.get());
    }

    @Override
    public AppVersionInfo getAppVersionInfo() {
      // Built again on each call from the application.
      return ProvideAppVersionInfoFactory.provideAppVersionInfo(coreConfigModule, setConfig.getApplication());
    }

    @Override
    public CarouselEventTracker getCarouselEventTracker() {
      return new CarouselEventTracker(analyticsEventTrackerProvider.get());
    }

    @Override
    public Context getContext() {
      return setConfig.getApplication();
    }

    @Override
    public AccountManager getAccountManagerService() {
      // Looked up again on each call through AccountModule.
      return AccountModule.INSTANCE.provideAccountManager(setConfig.getApplication());
    }

    @Override
    public KirkLogger getKirkLogger() {
      return kirkLoggerProvider.get();
    }

    @Override
    public Retrofit getUserSession() {
      return retrofitProvider.get();
    }

    @Override
    public ConnectivityChecker getConnectivityChecker() {
      // The connectivity system service is cast to ConnectivityManager, and a new checker is built
      // on each call.
      return new ConnectivityChecker((ConnectivityManager) setConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public DistanceFormatter getDistanceFormatter() {
      // A new distance formatter on each call, for the config's country.
      return ComponentModule.INSTANCE.provideDistanceFormatter(setConfig.getCountry());
    }

    @Override
    public AppSettings getSettings() {
      // Each call initialises the shared AppPreferences object with the application before
      // AppSettings is returned.
      app.prefs.AppPreferences.INSTANCE.init(setConfig.getApplication());
      return AppSettings.INSTANCE;
    }

    @Override
    public AnalyticsTracker getTracker() {
      // A new LogcatTracker on each call.
      return new LogcatTracker();
    }

    @Override
    public LorroviaFeature getLorroviaFeature() {
      // A new feature on each call, with its own MobileServicesChecker.
      return new LorroviaFeature(featureFactory(), mobileServicesChecker());
    }

    @Override
    public LruCache getCache() {
      return imageCacheProvider.get();
    }

    @Override
    public FeatureFlag.FeatureFactory getFeatureFactory() {
      return featureFactory();
    }

    @Override
    public GarsatiaIdProvider getGarsatiaIdProvider() {
      return garsatiaIdProvider.get();
    }

    @Override
    public AppFlavor getAppFlavor() {
      return setConfig.getAppFlavor();
    }

    @Override
    public Resources getResources() {
      return ResourcesFactory.provideResources(setConfig.getApplication());
    }

    @Override
    public EnvironmentResolver getEnvironmentResolver() {
      // The resolver is built on each call from the cached debug preferences.
      return ProvideEnvironmentResolverFactory.provideEnvironmentResolver(coreConfigModule, debugPreferencesProvider.get());
    }

    @Override
    public Navigator getNavigator() {
      return navigatorProvider.get();
    }

    @Override
    public SharedPreferences getPrefs() {
      // Returns the same default preferences as getDefaultPrefs().
      return defaultSharedPreferencesProvider.get();
    }

    @Override
    public BuildDateVersionCheckDelegate getVersionCheckDelegate() {
      // The checker compares the build date against a SixStateFactory feature and app preferences,
      // and the logger writes through the shared Kirk logger.
      return new BuildDateVersionCheckDelegate(
          new BuildDateVersionChecker(ComponentModule.INSTANCE.provideBuildDate(), SixStateFactory.newInstance(featureFactory()), appPreferencesProvider.get()),
          new AppSupportLogger(kirkLoggerProvider.get()));
    }

    @Override
    public SharedPreferences getDefaultPrefs() {
      return defaultSharedPreferencesProvider.get();
    }

    @Override
    public FacebookAnalyticsTool getFacebookAnalyticsTool() {
      // No Facebook app is configured here, so the events go nowhere.
      return new FacebookAnalyticsTool() {
        // Every event is accepted and dropped.
        @Override
        public void logEvent(String eventName, java.util.Map<String, ?> parameters) {
        }
      };
    }

    @Override
    public AttemptCounter getAttemptCounter() {
      return attemptCounterProvider.get();
    }

    @Override
    public BasketStateHolder getBasketStateHolder() {
      return basketStateHolderProvider.get();
    }

    @Override
    public RecentSearchStore getRecentSearchStore() {
      return recentSearchStoreProvider.get();
    }

    @Override
    public PinnedConsumerAddressDatabase getPinnedConsumerAddressDatabase() {
      return pinnedConsumerAddressDatabaseProvider.get();
    }

    @Override
    public Picasso picasso() {
      return picassoProvider.get();
    }

    @Override
    public RecentOrderFeedbackFeature getRecentOrderFeedbackFeature() {
      return new RecentOrderFeedbackFeature(featureFactory());
    }

    @Override
    public AppConfiguration getAppConfiguration() {
      return setConfig.getAppConfiguration();
    }

    @Override
    public AccountStore getAccountStore() {
      return accountStoreProvider.get();
    }

    @Override
    public ErrorHandler getErrorHandler() {
      final CrashLogger crashLogger = crashLoggerProvider.get();
      // The handler captures the crash logger once. A null throwable is ignored, and any other is
      // logged as an exception.
      return throwable -> {
        if (throwable != null) {
          crashLogger.logException(throwable);
        }
      };
    }

    @Override
    public OkHttpClient getOkHttpClient() {
      return okHttpClientProvider.get();
    }

    @Override
    public OrdersTrackingFeedbackFeature getOrdersTrackingFeedbackFeature() {
      return new OrdersTrackingFeedbackFeature(featureFactory(), setConfig.getCountry());
    }

    @Override
    public BasketSource getBasketSource() {
      // The same basket source that every FeatureFactory holds.
      return featureCacheProvider.get();
    }

    // settings
    @Override
    public Analytics eventAnalytics() {
      return analyticsProvider.get();
    }

    @Override
    public app.theme2.ThemeManager themeManager() {
      // Each call sets the default preferences on the shared ThemeManager object before returning
      // it. ThemeInitializer reaches it through this method too.
      app.theme2.ThemeManager.INSTANCE.setPreferences(defaultSharedPreferencesProvider.get());
      return app.theme2.ThemeManager.INSTANCE;
    }

    // deeplinks
    @Override
    public environment.EnvironmentConfig getConfig() {
      // A new EnvironmentConfig built with true on each call.
      return new environment.EnvironmentConfig(true);
    }

    // status
    /**
     * The app status check run on every activity resume: the service information comes from the
     * URL of ServiceInformationFeature (live or staging), read once the feature configuration is
     * available.
     */
    private app.status.AppStatusActivityLifecycleCallbacks appStatusActivityLifecycleCallbacks() {
      // Each call builds a new use case graph. The version service's Retrofit is created for
      // whatever URL the provider passes, using the base OkHttpClient without the auth
      // interceptors and the shared Gson.
      app.status.AppSupportLogger appSupportLogger = new app.status.AppSupportLogger(kirkLoggerProvider.get());
      versionservice.ApplicationVersionServiceProvider serviceProvider = versionservice.ApplicationVersionServiceProvider.Companion.invoke(
          coroutineContexts(),
          getServiceInformationFeature(),
          url -> new retrofit2.Retrofit.Builder()
              .baseUrl(url)
              .client(okHttpClientProvider.get())
              .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gsonProvider.get()))
              .build()
              .create(com.renvalio.appsupport.version.api.client.ApplicationVersionService.class));
      // The Android SDK level is read through a lambda each time the use case asks for it.
      app.update.CheckForUpdateUseCase checkForUpdateUseCase = new app.update.CheckForUpdateUseCase(
          getVersionCheckDelegate(),
          new app.version2.ApplicationVersionRepository(coroutineContexts(), serviceProvider, appInfoProvider.get(), setConfig.getCountry(), appSupportLogger),
          new app.version2.PromptOtherTenantDownloadRepository(
              new app.status.OtherTenantDownloadFeature(featureFactory()),
              app.version2.PromptOtherTenantDownloadRepositoryKt.getDownloadPromptDataStore(setConfig.getApplication())),
          appSupportLogger,
          coroutineContexts(),
          () -> android.os.Build.VERSION.SDK_INT);
      // The callbacks take the cached navigator and crash logger, so they share those with the
      // rest of the app.
      return new app.status.AppStatusActivityLifecycleCallbacks(checkForUpdateUseCase, appSupportLogger, navigatorProvider.get(), crashLoggerProvider.get());
    }
  }
}

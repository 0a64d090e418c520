/*
 * Wires the splash screen's dependencies from an AppComponent and injects them into a
 * SplashActivity. A caller gets a builder, supplies both an Activity and an AppComponent, and
 * calls build(). build() constructs the implementation, which at once runs initialize to link
 * every provider field. Small adapter classes forward each get() to one AppComponent getter, and
 * the factories chain those into route checks, the route use case and the SplashViewModel. The
 * view model is exposed through a cached ViewModelFactory, and inject() sets the activity's
 * members from that factory, from direct getter calls and from freshly built objects.
 */
package ui2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.renvalio.splash.ui.SplashActivity;

import buildconfig.AppBuildConfig;
import app.config.AppFlavor;
import app.config.AppInfo;
import app.config.Country;
import consent.cookies.GetCookiesPreferenceUseCase;
import consent.cookies.RejectCookiesUseCase;
import cookies.RejectCookiesUseCaseFactory;
import consent.cookies.ShouldShowCookiesDialogUseCase;
import cookies.ShouldShowCookiesDialogUseCaseFactory;
import cookiestore.CookiesPreferenceStore;
import cookiestore.CookiesPreferenceStoreFactory;
import animation.SplashAnimation;
import app.core.AppComponent;
import app.debug.DebugPreferences;
import app.splash.logging.SplashLogger;
import app.splash.route.ConsentCheck;
import app.splash.route.CountryCheck;
import app.splash.route.RecentSearchCheck;
import app.tracing.PerformanceLogger;
import app.analytics.AnalyticsTracker;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import performance.SplashPerformanceLogger;
import preferences.AppPreferences;
import presentation.SplashViewModel;
import app.coroutines.CoroutineContexts;
import dalvetro.BraneNexConfigFactory;
import dalvetro.config.SupportedInternalBraneNexConfig;
import app.crashreport.CrashLogger;
import analytics.EventLogger;
import app.featureflags.BraneNexFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.LtkwyMigrationFeature;
import app.featureflags.RecorderConfigFactory;
import app.featureflags.RecorderFactory;
import app.featureflags.RecorderOptionsFactory;
import app.featureflags.TenStateFactory;
import app.featureflags.ZeroStateFactory;
import javax.inject.Provider;
import kirk.logging.KirkLogger;
import lottie.LottieWrapper;
import mobileservices.MobileServicesChecker;
import mobileservices.MobileServicesCheckerFactory;
import app.search.RecentSearchStore;
import location.search.migration.GetMostRecentSearchUseCase;
import searchmigration.GetMostRecentSearchUseCaseFactory;
import splashroute.CartCheckFactory;
import splashroute.ConsentRouteCheckFactory;
import app.splash.route.LtkwyMigrationCheck;
import splashroute.LtkwyMigrationCheckFactory;
import app.splash.route.MainRouteCheck;
import splashroute.MainRouteCheckFactory;
import splashroute.RecentSearchCheckFactory;
import app.splash.route.RouteAfterSplashUseCase;
import splashroute.RouteAfterSplashUseCaseFactory;
import splashscreen.SplashActivityMembersInjector;
import splashscreen.SplashPresenterFactory;
import app.telrelia.SplashAnimationFeature;
import splashtracking.ImageLoaderFactory;
import splashtracking.ProductMapperFactory;
import tracking.DefaultEventTracker;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

public final class SplashComponent {

    /**
     * Returns a new, empty builder on each call, so values set on one builder never carry over to
     * another.
     */
    public static SplashInjector.Builder builder() {
        return new SplashComponentBuilder();
    }

    /**
     * Holds the two inputs until build(). Both setters return this, so calls can be chained in
     * either order, and calling a setter twice keeps only the last value.
     */
    private static final class SplashComponentBuilder implements SplashInjector.Builder {
        private Activity activity;
        private AppComponent module;

        @Override
        public SplashInjector build() {
            // Both requirements are checked before anything is constructed, so a missing input
            // fails with an IllegalStateException naming that class instead of yielding a
            // half-wired component. Example: builder().module(app).build() fails on the
            // Activity.class check.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.module, AppComponent.class);
            return new SplashComponentImpl(module, activity);
        }

        @Override
        public SplashComponentBuilder activity(final Activity activity) {
            // A null argument is rejected here with a NullPointerException. A null therefore fails
            // at the setter, while a value that was never set fails only at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SplashComponentBuilder module(final AppComponent module) {
            // Same null rule as activity(). The module stored here is the source of every getter
            // the component reads.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Owns one provider graph per build(). Every provider field is assigned exactly once, in
     * initialize, which the constructor runs before the instance is returned.
     */
    private static final class SplashComponentImpl implements SplashInjector {
        private Provider<Context> contextProvider;
        private Provider<KirkLogger> kirkLoggerProvider;
        private Provider<AppFlavor> appFlavorProvider;
        private Provider<AppBuildConfig> jetBuildConfigProvider;
        private Provider<SupportedInternalBraneNexConfig> braneNexConfigProvider;
        private Provider<Application> applicationProvider;
        private Provider<AppInfo> appInfoProvider;
        private Provider<DebugPreferences> debugPreferencesProvider;
        private Provider<MobileServicesChecker> mobileServicesCheckerProvider;
        private Provider<BraneNexFeature.HuaweiFeature> playStoreFeatureProvider;
        private Provider<BraneNexFeature.PlayStoreFeature> huaweiFeatureProvider;
        private Provider<BraneNexFeature> braneNexFeatureProvider;
        private Provider<CountryCheck> cartCheckProvider;
        private Provider<SplashLogger> imageLoaderProvider;
        private Provider<RouteAfterSplashUseCase> routeAfterSplashUseCaseProvider;
        private Provider<PerformanceLogger> performanceLoggerProvider;
        private Provider<SplashPerformanceLogger> trackerModuleProvider;
        private Provider<SplashViewModel> splashPresenterProvider;
        /**
         * Raw type. It holds the map provider built in initialize, where a cast to raw Provider
         * lets the typed SplashViewModel provider go into a map of Object providers.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<AnalyticsTracker> analyticsTrackerProvider;
        private Provider<RecentSearchStore> recentSearchStoreProvider;
        private Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider;
        private Provider<FeatureFlag.FeatureFactory> featureFactoryProvider;
        private Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider;
        private Provider<RecentSearchCheck> recentSearchCheckProvider;
        private Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;
        private Provider<CrashLogger> crashLoggerProvider;
        private Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider;
        private Provider<SharedPreferences> preferencesProvider;
        private Provider<SharedPreferences> defaultPreferencesProvider;
        private Provider<CoroutineContexts> coroutineContextsProvider;
        private Provider<Country> countryProvider;
        private Provider<CookiesPreferenceStore> cookiesPreferenceStoreProvider;
        private Provider<RejectCookiesUseCase> rejectCookiesUseCaseProvider;
        private Provider<EventLogger> eventLoggerProvider;
        private Provider<DefaultEventTracker> defaultEventTrackerProvider;
        private Provider<ConsentCheck> consentRouteCheckProvider;
        private Provider<AppPreferences> renvaLioPreferencesProvider;
        private Provider<LtkwyMigrationFeature> ltkwyMigrationFeatureProvider;
        private Provider<LtkwyMigrationCheck> ltkwyMigrationCheckProvider;
        private Provider<MainRouteCheck> mainRouteCheckProvider;
        private final SplashComponentImpl self = this;
        /**
         * Kept for the getters that inject reads directly, outside the provider graph.
         */
        private final AppComponent module;

        /**
         * Builds a new SplashAnimationFeature on every call from getFeatureFactory(). That same
         * getter also backs featureFactoryProvider.
         */
        private SplashAnimationFeature createSessionModule() {
            return new SplashAnimationFeature(Preconditions.checkNotNullFromComponent(module.getFeatureFactory()));
        }

        /**
         * Assignments follow dependency order. Each factory call receives the current field
         * values, so a field still unassigned at that point would be passed as null.
         */
        private void initialize(final AppComponent appComponent, final Activity activity) {
            this.analyticsTrackerProvider = new OkProvider(appComponent);
            this.recentSearchStoreProvider = new ConfigProvider(appComponent);
            // This one use case provider is later handed to both RecentSearchCheck and CartCheck,
            // so both checks share the same source for the most recent search.
            this.getMostRecentSearchUseCaseProvider = GetMostRecentSearchUseCaseFactory.create(this.recentSearchStoreProvider);
            // Must precede every feature provider that captures it: GooglePlacesSearchFeature,
            // LtkwyMigrationFeature and the three country-switch providers.
            this.featureFactoryProvider = new RouterFactoryProvider(appComponent);
            this.googlePlacesSearchFeatureProvider = TenStateFactory.create(this.featureFactoryProvider);
            // RecentSearchCheck combines the recent-search use case with the Google Places feature
            // built from featureFactoryProvider on the line above.
            this.recentSearchCheckProvider = RecentSearchCheckFactory.create(this.getMostRecentSearchUseCaseProvider, this.googlePlacesSearchFeatureProvider);
            this.getCookiesPreferenceUseCaseProvider = new ProfileProvider2(appComponent);
            this.crashLoggerProvider = new TokenProvider(appComponent);
            // The dialog check combines the cookies preference getter with the crash logger
            // provider. consentRouteCheckProvider below is built on this check alone.
            this.shouldShowCookiesDialogUseCaseProvider = ShouldShowCookiesDialogUseCaseFactory.create(this.getCookiesPreferenceUseCaseProvider, this.crashLoggerProvider);
            this.preferencesProvider = new PreferencesProvider(appComponent);
            this.defaultPreferencesProvider = new SettingsPreferencesProvider(appComponent);
            // Later captured by the cookie store, main route check and route use case. Keep it
            // above all of them.
            this.coroutineContextsProvider = new LocalStorageProvider(appComponent);
            this.countryProvider = new TrackerProvider(appComponent);
            // Argument order matters here. preferencesProvider (getPrefs) comes before
            // defaultPreferencesProvider (getDefaultPrefs), and both are
            // Provider<SharedPreferences>, so the compiler would not catch a swap.
            this.cookiesPreferenceStoreProvider = CookiesPreferenceStoreFactory.create(this.preferencesProvider, this.defaultPreferencesProvider, this.coroutineContextsProvider, this.countryProvider);
            this.rejectCookiesUseCaseProvider = RejectCookiesUseCaseFactory.create(this.cookiesPreferenceStoreProvider);
            this.eventLoggerProvider = new LoginProvider(appComponent);
            this.defaultEventTrackerProvider = new SessionProvider(appComponent);
            this.consentRouteCheckProvider = ConsentRouteCheckFactory.create(this.shouldShowCookiesDialogUseCaseProvider);
            // Assigned before LtkwyMigrationCheck, which takes it.
            this.renvaLioPreferencesProvider = new SourceProvider(appComponent);
            // ZeroStateFactory and TenStateFactory both take featureFactoryProvider but yield
            // different types: LtkwyMigrationFeature here, and GooglePlacesSearchFeature above.
            this.ltkwyMigrationFeatureProvider = ZeroStateFactory.create(this.featureFactoryProvider);
            this.ltkwyMigrationCheckProvider = LtkwyMigrationCheckFactory.create(this.renvaLioPreferencesProvider, this.ltkwyMigrationFeatureProvider);
            // MainRouteCheck takes the recent-search, consent and Ltkwy migration checks in that
            // order, plus coroutine contexts. All three check fields must therefore be assigned
            // above this line.
            this.mainRouteCheckProvider = MainRouteCheckFactory.create(this.recentSearchCheckProvider, this.consentRouteCheckProvider, this.ltkwyMigrationCheckProvider, this.coroutineContextsProvider);
            // From here on, initialize wires the providers that end in CartCheck: context, logger,
            // flavor, build config, mobile services and the BraneNex features.
            this.contextProvider = new ContextProvider(appComponent);
            this.kirkLoggerProvider = new HttpClientProvider(appComponent);
            this.appFlavorProvider = new AnalyticsProvider(appComponent);
            this.jetBuildConfigProvider = new LocationProvider(appComponent);
            // The BraneNex config combines the app flavor with the AppBuildConfig that
            // LocationProvider reads through getConfigProvider().
            this.braneNexConfigProvider = BraneNexConfigFactory.create(this.appFlavorProvider, this.jetBuildConfigProvider);
            this.applicationProvider = new ApplicationProvider(appComponent);
            this.appInfoProvider = new AnalyticsTrackerProvider(appComponent);
            this.debugPreferencesProvider = new PreferenceProvider(appComponent);
            // The checker takes application, app info from getDeviceInfo(), and debug preferences.
            // The three lines above assign all three providers.
            this.mobileServicesCheckerProvider = MobileServicesCheckerFactory.create(this.applicationProvider, this.appInfoProvider, this.debugPreferencesProvider);
            // Both nested BraneNexFeature providers take mobileServicesCheckerProvider, so it
            // is assigned just above. braneNexFeatureProvider then needs both of them plus
            // appFlavorProvider.
            this.playStoreFeatureProvider = RecorderConfigFactory.create(this.featureFactoryProvider, this.mobileServicesCheckerProvider);
            this.huaweiFeatureProvider = RecorderOptionsFactory.create(this.featureFactoryProvider, this.mobileServicesCheckerProvider);
            this.braneNexFeatureProvider = RecorderFactory.create(this.featureFactoryProvider, this.playStoreFeatureProvider, this.huaweiFeatureProvider, this.appFlavorProvider);
            // CartCheck reuses countryProvider and getMostRecentSearchUseCaseProvider. It
            // therefore shares those provider instances with the cookie store and with
            // RecentSearchCheck.
            this.cartCheckProvider = CartCheckFactory.create(this.countryProvider, this.braneNexConfigProvider, this.braneNexFeatureProvider, this.getMostRecentSearchUseCaseProvider);
            // The imageLoaderProvider field, typed SplashLogger, is built from the KirkLogger
            // provider only.
            this.imageLoaderProvider = ImageLoaderFactory.create(this.kirkLoggerProvider);
            // Joins both branches: the main route check and the cart check, together with the
            // crash logger, splash logger and coroutine contexts. The result is the single use
            // case the view model receives.
            this.routeAfterSplashUseCaseProvider = RouteAfterSplashUseCaseFactory.create(this.mainRouteCheckProvider, this.cartCheckProvider, this.crashLoggerProvider, this.imageLoaderProvider, this.coroutineContextsProvider);
            this.performanceLoggerProvider = new ProductProvider(appComponent);
            this.trackerModuleProvider = ProductMapperFactory.create(this.performanceLoggerProvider);
            // The SplashViewModel provider takes only the route use case, so every routing
            // dependency above reaches the screen through this one argument.
            this.splashPresenterProvider = SplashPresenterFactory.create(this.routeAfterSplashUseCaseProvider);
            // builder(1) gives an expected size of one, and the only key put is
            // SplashViewModel.class. Any other view model class has no entry in this map.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1).put(SplashViewModel.class, (Provider) this.splashPresenterProvider).build();
            // SingleCheck keeps the first value its delegate returns, so every inject call on this
            // component gets the same ViewModelFactory. Example: two activities injected from one
            // component receive one shared factory, while each still gets its own SplashAnimation.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * Every call builds new objects. Per injection that is one SplashAnimation, with its own
         * SplashAnimationFeature and LottieWrapper, and one SplashPerformanceLogger. Nothing here is
         * shared between activities.
         */
        private SplashActivity injectSplashActivity(final SplashActivity activity) {
            // The view model factory is the only member taken from a cached provider. The others
            // come from direct getter calls or new objects.
            SplashActivityMembersInjector.injectViewModelFactory(activity, this.viewModelFactoryProvider.get());
            // Each getter result is null-checked as it is read. A null from getNavigator(),
            // getCrashLogger() or getEnvironmentResolver() throws NullPointerException partway
            // through, leaving the members set before it already injected.
            SplashActivityMembersInjector.injectStringProvider(activity, Preconditions.checkNotNullFromComponent(this.module.getNavigator()));
            SplashActivityMembersInjector.injectLogConfig(activity, Preconditions.checkNotNullFromComponent(this.module.getCrashLogger()));
            SplashActivityMembersInjector.injectScreenModule(activity, createScreenModule());
            SplashActivityMembersInjector.injectSchedulers(activity, Preconditions.checkNotNullFromComponent(this.module.getEnvironmentResolver()));
            // This SplashPerformanceLogger comes from getPerformanceLogger() directly; trackerModuleProvider
            // builds its own from getPerformanceLogger() through ProductProvider, so the two are separate
            // instances.
            SplashActivityMembersInjector.injectTrackerModule(activity, createTrackerModule());
            // Returns the same instance it received, after all six members are set.
            return activity;
        }

        /**
         * Built from getApplication() and getCoroutineContexts(), the same getters behind
         * applicationProvider and coroutineContextsProvider.
         */
        private LottieWrapper createLocationModule() {
            return new LottieWrapper(Preconditions.checkNotNullFromComponent(module.getApplication()), Preconditions.checkNotNullFromComponent(module.getCoroutineContexts()));
        }

        /**
         * Java evaluates constructor arguments left to right, so the feature is built first. A
         * null from getFeatureFactory() therefore fails before getApplication() is ever read.
         */
        private SplashAnimation createScreenModule() {
            return new SplashAnimation(createSessionModule(), createLocationModule());
        }

        /**
         * getPerformanceLogger() is read here and in ProductProvider, so that one getter feeds two different
         * consumers.
         */
        private SplashPerformanceLogger createTrackerModule() {
            return new SplashPerformanceLogger(Preconditions.checkNotNullFromComponent(module.getPerformanceLogger()));
        }

        @Override
        public void inject(final SplashActivity instance) {
            // The activity returned by injectSplashActivity is discarded. The caller's instance is
            // changed in place.
            injectSplashActivity(instance);
        }

        private SplashComponentImpl(final AppComponent appComponent, final Activity activityParam) {
            // module is assigned before initialize so that it is non-null for any later inject
            // call. initialize itself works from the appComponent parameter.
            this.module = appComponent;
            initialize(appComponent, activityParam);
        }

        /**
         * Calls getTracker() on each get() and caches nothing, so each call returns whatever the
         * component returns at that moment.
         */
        private static final class OkProvider implements Provider<AnalyticsTracker> {
            private final AppComponent appComponent;

            OkProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnalyticsTracker get() {
                // A null from the getter throws NullPointerException here rather than reaching a
                // consumer. Every adapter class below repeats this same check on its own getter.
                return Preconditions.checkNotNullFromComponent(appComponent.getTracker());
            }
        }

        /**
         * Calls getRecentSearchStore() on each get(); nothing is cached here.
         */
        private static final class ConfigProvider implements Provider<RecentSearchStore> {
            private final AppComponent appComponent;

            ConfigProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RecentSearchStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore());
            }
        }

        /**
         * Calls getFeatureFactory() on each get(). The same getter feeds createSessionModule.
         */
        private static final class RouterFactoryProvider implements Provider<FeatureFlag.FeatureFactory> {
            private final AppComponent appComponent;

            RouterFactoryProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlag.FeatureFactory get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
            }
        }

        /**
         * Calls getGetCookiesPreferenceUseCase() on each get(). Both the cookies-dialog check and the consent route
         * check share this provider.
         */
        private static final class ProfileProvider2 implements Provider<GetCookiesPreferenceUseCase> {
            private final AppComponent appComponent;

            ProfileProvider2(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public GetCookiesPreferenceUseCase get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getGetCookiesPreferenceUseCase());
            }
        }

        /**
         * Calls getCrashLogger() on each get(). That getter is also injected into the activity
         * directly.
         */
        private static final class TokenProvider implements Provider<CrashLogger> {
            private final AppComponent appComponent;

            TokenProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CrashLogger get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger());
            }
        }

        /**
         * Calls getPrefs() on each get(). It fills the cookie store's first SharedPreferences
         * argument, ahead of getDefaultPrefs().
         */
        private static final class PreferencesProvider implements Provider<SharedPreferences> {
            private final AppComponent appComponent;

            PreferencesProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getPrefs());
            }
        }

        /**
         * Calls getDefaultPrefs() on each get(). This is the second SharedPreferences argument of
         * the cookie store.
         */
        private static final class SettingsPreferencesProvider implements Provider<SharedPreferences> {
            private final AppComponent appComponent;

            SettingsPreferencesProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDefaultPrefs());
            }
        }

        /**
         * Calls getCoroutineContexts() on each get(). createLocationModule reads the same getter.
         */
        private static final class LocalStorageProvider implements Provider<CoroutineContexts> {
            private final AppComponent appComponent;

            LocalStorageProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineContexts get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts());
            }
        }

        /**
         * Calls getCountry() on each get().
         */
        private static final class TrackerProvider implements Provider<Country> {
            private final AppComponent appComponent;

            TrackerProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Country get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
            }
        }

        /**
         * Calls getEventLogger() on each get().
         */
        private static final class LoginProvider implements Provider<EventLogger> {
            private final AppComponent appComponent;

            LoginProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventLogger get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
            }
        }

        /**
         * Calls getDefaultEventTracker() on each get().
         */
        private static final class SessionProvider implements Provider<DefaultEventTracker> {
            private final AppComponent appComponent;

            SessionProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DefaultEventTracker get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDefaultEventTracker());
            }
        }

        /**
         * Calls getAppPreferences() on each get(); only the Ltkwy migration check takes it.
         */
        private static final class SourceProvider implements Provider<AppPreferences> {
            private final AppComponent appComponent;

            SourceProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppPreferences get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences());
            }
        }

        /**
         * Calls getContext() on each get().
         */
        private static final class ContextProvider implements Provider<Context> {
            private final AppComponent appComponent;

            ContextProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getContext());
            }
        }

        /**
         * Calls getKirkLogger() on each get(); only the splash logger takes it.
         */
        private static final class HttpClientProvider implements Provider<KirkLogger> {
            private final AppComponent appComponent;

            HttpClientProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public KirkLogger get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getKirkLogger());
            }
        }

        /**
         * Calls getAppFlavor() on each get(). The country-switch config and the country-switch
         * feature both take it.
         */
        private static final class AnalyticsProvider implements Provider<AppFlavor> {
            private final AppComponent appComponent;

            AnalyticsProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppFlavor get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor());
            }
        }

        /**
         * Reads getConfigProvider() on each get() to supply the AppBuildConfig that the BraneNex
         * config combines with the app flavor.
         */
        private static final class LocationProvider implements Provider<AppBuildConfig> {
            private final AppComponent appComponent;

            LocationProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppBuildConfig get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider());
            }
        }

        /**
         * Calls getApplication() on each get(). The mobile services checker takes this provider,
         * while createLocationModule reads the same getter directly for LottieWrapper.
         */
        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            }
        }

        /**
         * Calls getDeviceInfo() on each get() to supply the AppInfo that the mobile services
         * checker takes.
         */
        private static final class AnalyticsTrackerProvider implements Provider<AppInfo> {
            private final AppComponent appComponent;

            AnalyticsTrackerProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppInfo get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo());
            }
        }

        /**
         * Calls getDebugPreferences() on each get(); only the mobile services checker uses it.
         */
        private static final class PreferenceProvider implements Provider<DebugPreferences> {
            private final AppComponent appComponent;

            PreferenceProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DebugPreferences get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDebugPreferences());
            }
        }

        /**
         * Calls getPerformanceLogger() on each get(). That same getter also feeds the activity's
         * SplashPerformanceLogger.
         */
        private static final class ProductProvider implements Provider<PerformanceLogger> {
            private final AppComponent appComponent;

            ProductProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PerformanceLogger get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getPerformanceLogger());
            }
        }
    }
}

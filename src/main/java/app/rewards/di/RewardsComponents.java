package app.rewards.di;

import android.app.Application;

import com.braze.Braze;
import com.privomex.rewards.api.datasource.api.RewardsService;
import com.privomex.rewards.api.datasource.api.VouchersService;
import com.privomex.rewards.screen.RewardsActivity;
import com.privomex.rewards.screen.RewardsViewModel;
import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.lanralia.api.network.LanraLiaAccountService;
import com.renvalio.lanralia.api.network.LanraLiaAllowanceService;

import address.AddressRepository;
import addresssearch.AddressSearch;
import addresssearch.AddressSearchFactory;
import analytics.AnalyticsTracker;
import balance.BalanceCalculator;
import balance.BalanceCalculatorFactory;
import brazefeed.BrazeFeedSource;
import brazefeed.BrazeFeedSourceFactory;
import cards.CardStateResolver;
import cards.CardStateResolverFactory;
import config.ApiConfig;
import config.HeaderConfig;
import connectivity.NetworkMonitor;
import app.core.AppComponent;
import currency.CurrencyFormatter;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import display.CardMapper;
import display.CardMapperFactory;
import display.DateTextFormatter;
import display.DateTextFormatterFactory;
import expiry.ExpiryFormatter;
import expiry.ExpiryFormatterFactory;
import app.featureflags.OneStateFactory;
import app.featureflags.RewardsPromotionsFeature;
import app.featureflags.TwoStateFactory;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.TenStateFactory;
import app.featureflags.LanraliaFeature;
import app.featureflags.FifteenStateFactory;
import app.featureflags.RewardsFeature;
import app.featureflags.TwentyOneStateFactory;
import app.featureflags.RewardsGuestUserLoginFeature;
import feed.FeedOrderingFactory;
import feed.FeedRepository;
import feed.FeedRepositoryFactory;
import feedapi.FeedSource;
import feedtracking.FeedImpressionTracker;
import feedtracking.FeedImpressionTrackerFactory;
import infofeed.InfoCardFeed;
import infofeed.InfoCardFeedFactory;
import lanralia.LanraLiaAccountRepository;
import lanralia.LanraLiaAccountRepositoryFactory;
import lanralia.LanraLiaAllowanceRepository;
import lanralia.LanraLiaAllowanceRepositoryFactory;
import lanralia.LanraLiaWalletUseCase;
import lanralia.LanraLiaWalletUseCaseFactory;
import jetpayapi.LanraLiaAccountServiceFactory;
import jetpayapi.LanraLiaAllowanceServiceFactory;
import jetpayfeed.LanraLiaFeed;
import jetpayfeed.LanraLiaFeedFactory;
import jetpaylocal.LanraLiaLocalStore;
import jetpaylocal.LanraLiaLocalStoreFactory;
import jetpayremote.LanraLiaRemoteDataSource;
import jetpayremote.LanraLiaRemoteDataSourceFactory;
import locale.LocaleRepository;
import location.LocationRepository;
import logging.Logger;
import messaging.MessagePresenter;
import modules.AppModule;
import modules.AppModuleBrazeFactory;
import app.navigation.Navigator;
import remote.RemoteDataSource;
import remoteconfig.RemoteConfig;
import reporting.ErrorReporter;
import resources.StringResources;
import rewardactions.ActionDispatcher;
import rewardactions.ActionDispatcherFactory;
import rewardactions.ActionHandler;
import rewardactions.ActionHandlerFactory;
import rewardsanalytics.RewardsAnalytics;
import rewardsanalytics.RewardsAnalyticsFactory;
import rewardsapi.RewardsServiceFactory;
import rewardsapi.VouchersServiceFactory;
import rewardscache.RewardsCache;
import rewardscache.RewardsCacheFactory;
import rewardsdatamodule.RemoteDataSourceFactory;
import rewardsdatamodule.StringResourcesFactory;
import rewardsfeed.RewardsFeed;
import rewardsfeed.RewardsFeedFactory;
import rewardslanding.LandingStateMapperFactory;
import rewardslanding.RewardsLandingViewModel;
import rewardslanding.RewardsLandingViewModelFactory;
import repository.RewardsRepository;
import rewardsrepository.RewardsRepositoryFactory;
import rewardsscreen.RewardsActivityInjector;
import rewardsscreen.RewardsViewModelFactory;
import rewardsstate.RewardsStateMapper;
import rewardsstate.RewardsStateMapperFactory;
import session.SessionManager;
import app.tellenia.TelleNiaServiceFactory;
import stampcardsfeed.TelleNiaFeed;
import stampcardsfeed.TelleNiaFeedFactory;
import storage.KeyValueStore;
import time.Clock;
import user.UserRepository;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryFactory;
import wallet.WalletFeedSource;
import wallet.WalletFeedSourceFactory;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public final class RewardsComponents {

    public static RewardsComponent.Factory factory() {
        // Each call returns a new factory object. The factory keeps no state of its own.
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements RewardsComponent.Factory {

        @Override
        public RewardsComponent create(AppComponent appComponent) {
            dagger.internal.Preconditions.checkNotNull(appComponent);
            return new RewardsComponentImpl(new AppModule(), appComponent);
        }
    }

    /**
     * Links the rewards screens to AppComponent. Services, repositories, feeds and mappers are
     * held as providers, and nothing is fetched until a consumer calls get.
     */
    private static final class RewardsComponentImpl implements RewardsComponent {

        private final RewardsComponentImpl self = this;

        private final AppComponent appComponent;
        private Provider<HeaderConfig> headerConfigProvider;
        private Provider<RemoteConfig> remoteConfigProvider;
        private Provider<ApiConfig> apiConfigProvider;
        private Provider<ErrorReporter> errorReporterProvider;
        private Provider<retrofit2.Retrofit> networkClientProvider;
        private Provider<TelleNiaService> telleNiaService;
        private Provider<TelleNiaFeed> telleNiaFeedProvider;
        private Provider<RewardsService> rewardsService;
        private Provider<RemoteDataSource> remoteDataSourceProvider;
        private Provider<RewardsCache> rewardsCacheProvider;
        private Provider<VouchersService> vouchersService;
        private Provider<RewardsRepository> rewardsRepositoryProvider;
        private Provider<RewardsFeed> rewardsFeedProvider;
        private Provider<KeyValueStore> keyValueStoreProvider;
        private Provider<LanraLiaLocalStore> lanraLiaLocalStoreProvider;
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<LanraLiaAccountService> lanraLiaAccountService;
        private Provider<LanraLiaAllowanceService> lanraLiaAllowanceService;
        private Provider<LanraLiaRemoteDataSource> lanraLiaRemoteDataSourceProvider;
        private Provider<LanraLiaAccountRepository> lanraLiaAccountRepositoryProvider;
        private Provider<LanraLiaAllowanceRepository> lanraLiaAllowanceRepositoryProvider;
        private Provider<FeatureFlag.Resolver> featureFlagResolverProvider;
        private Provider<LanraliaFeature> lanraliaFeatureProvider;
        private Provider<LanraLiaWalletUseCase> lanraLiaWalletUseCaseProvider;
        private Provider<LanraLiaFeed> lanraLiaFeedProvider;
        private Provider<InfoCardFeed> infoCardFeedProvider;
        private Provider<WalletFeedSource> walletFeedSourceProvider;
        private Provider<Application> applicationProvider;
        private Provider<Braze> brazeProvider;
        private Provider<RewardsPromotionsFeature> rewardsPromotionsFeatureProvider;
        private Provider<BrazeFeedSource> brazeFeedSourceProvider;
        private Provider<Set<FeedSource>> pluginSetProvider;
        private Provider<FeedRepository> feedRepositoryProvider;
        private Provider<AnalyticsTracker> analyticsTrackerProvider;
        private Provider<RewardsAnalytics> rewardsAnalyticsProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<RewardsGuestUserLoginFeature> guestUserLoginFeatureProvider;
        private Provider<LocationRepository> locationRepositoryProvider;
        private Provider<Clock> clockProvider;
        private Provider<LocaleRepository> localeRepositoryProvider;
        private Provider<DateTextFormatter> dateTextFormatterProvider;
        private Provider<Logger> loggerProvider;
        private Provider<ExpiryFormatter> expiryFormatterProvider;
        private Provider<CardStateResolver> cardStateResolverProvider;
        private Provider<StringResources> stringResourcesProvider;
        private Provider<NetworkMonitor> networkMonitorProvider;
        private Provider<BalanceCalculator> balanceCalculatorProvider;
        private Provider<CoroutineScope> appScopeProvider;
        private Provider<CurrencyFormatter> currencyFormatterProvider;
        private Provider<ActionHandler> actionHandlerProvider;
        private Provider<ActionDispatcher> actionDispatcherProvider;
        private Provider<CardMapper> cardMapperProvider;
        private Provider<RewardsStateMapper> rewardsStateMapperProvider;
        private Provider<MessagePresenter> messagePresenterProvider;
        private Provider<FeedImpressionTracker> feedImpressionTrackerProvider;
        private Provider<RewardsViewModel> rewardsScreenProvider;
        private Provider<Navigator> navigatorProvider;
        private Provider<AddressRepository> addressRepositoryProvider;
        private Provider<AddressSearch> addressSearchProvider;
        private Provider<RewardsFeature> rewardsFeatureProvider;
        private Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider;
        private Provider<RewardsLandingViewModel> landingViewModelProvider;
        /**
         * Raw Provider type. Using it when building viewModelFactoryProvider is why initialize
         * carries the unchecked suppression.
         */
        private Provider providerMap;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private RewardsComponentImpl(
                AppModule appModule,
                AppComponent value
        ) {

            // Assigned before initialize runs. The nested providers are built from the value
            // argument, but injectActivity reads this field later.
            this.appComponent = value;

            initialize(appModule, value);
        }

        /**
         * Holds the parent component and calls its getter on every get. Nothing is read from
         * AppComponent while this component is built; the first read happens when a dependent
         * factory asks for it. The other nested providers below follow the same pattern, one
         * getter each.
         */
        private static final class HeaderProvider implements Provider<HeaderConfig>{
            private final AppComponent appComponent;

            HeaderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public HeaderConfig get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getHeaderConfig());
            }
        }

        private static final class ConfigProvider implements Provider<RemoteConfig>{
            private final AppComponent appComponent;

            ConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RemoteConfig get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRemoteConfig());
            }
        }

        private static final class ApiConfigProvider implements Provider<ApiConfig>{
            private final AppComponent appComponent;

            ApiConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ApiConfig get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApiConfig());
            }
        }

        private static final class ErrorReporterProvider implements Provider<ErrorReporter>{
            private final AppComponent appComponent;

            ErrorReporterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ErrorReporter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getErrorReporter());
            }
        }

        private static final class NetworkClientProvider implements Provider<retrofit2.Retrofit>{
            private final AppComponent appComponent;

            NetworkClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public retrofit2.Retrofit get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkClient());
            }
        }

        private static final class KeyValueStoreProvider implements Provider<KeyValueStore>{
            private final AppComponent appComponent;

            KeyValueStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public KeyValueStore get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getKeyValueStore());
            }
        }

        private static final class SessionManagerProvider implements Provider<SessionManager>{
            private final AppComponent appComponent;

            SessionManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SessionManager get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionManager());
            }
        }

        private static final class FeatureFlagResolverProvider implements Provider<FeatureFlag.Resolver>{
            private final AppComponent appComponent;

            FeatureFlagResolverProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlag.Resolver get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagResolver());
            }
        }

        private static final class ApplicationProvider implements Provider<Application>{
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            }
        }

        private static final class AnalyticsTrackerProvider implements Provider<AnalyticsTracker>{
            private final AppComponent appComponent;

            AnalyticsTrackerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnalyticsTracker get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsTracker());
            }
        }

        private static final class UserRepositoryProvider implements Provider<UserRepository>{
            private final AppComponent appComponent;

            UserRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserRepository());
            }
        }

        private static final class LocationRepositoryProvider implements Provider<LocationRepository>{
            private final AppComponent appComponent;

            LocationRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocationRepository());
            }
        }

        private static final class ClockProvider implements Provider<Clock>{
            private final AppComponent appComponent;

            ClockProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Clock get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getClock());
            }
        }

        private static final class LocaleRepositoryProvider implements Provider<LocaleRepository>{
            private final AppComponent appComponent;

            LocaleRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocaleRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocaleRepository());
            }
        }

        private static final class LoggerProvider implements Provider<Logger>{
            private final AppComponent appComponent;

            LoggerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Logger get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLogger());
            }
        }

        private static final class NetworkMonitorProvider implements Provider<NetworkMonitor>{
            private final AppComponent appComponent;

            NetworkMonitorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NetworkMonitor get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkMonitor());
            }
        }

        private static final class AppScopeProvider implements Provider<CoroutineScope>{
            private final AppComponent appComponent;

            AppScopeProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineScope get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppScope());
            }
        }

        private static final class CurrencyFormatterProvider implements Provider<CurrencyFormatter>{
            private final AppComponent appComponent;

            CurrencyFormatterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CurrencyFormatter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCurrencyFormatter());
            }
        }

        private static final class MessagePresenterProvider implements Provider<MessagePresenter>{
            private final AppComponent appComponent;

            MessagePresenterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MessagePresenter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMessagePresenter());
            }
        }

        private static final class NavigatorProvider implements Provider<Navigator>{
            private final AppComponent appComponent;

            NavigatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Navigator get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            }
        }

        private static final class AddressRepositoryProvider implements Provider<AddressRepository>{
            private final AppComponent appComponent;

            AddressRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AddressRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository());
            }
        }

        /**
         * Every factory call below reads the provider fields at the moment it runs, so a field
         * must be assigned before any line that passes it on. Moving a line above the assignment
         * of one of its inputs would hand that factory a null provider. This is why the wrappers
         * over appComponent are created just before their first use, and why the view model
         * factory comes last.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AppModule appModule, final AppComponent value) {
              this.headerConfigProvider = new HeaderProvider(value);
              this.remoteConfigProvider = new ConfigProvider(value);
              this.apiConfigProvider = new ApiConfigProvider(value);
              this.errorReporterProvider = new ErrorReporterProvider(value);
              this.networkClientProvider = new NetworkClientProvider(value);
              // The order of arguments follows each factory's own signature.
              // TelleNiaServiceFactory takes the network client first, while the LanraLia service
              // factories take the API config first. Since the two types differ, swapping them
              // fails at compile time.
              this.telleNiaService = TelleNiaServiceFactory.create(networkClientProvider, apiConfigProvider);
              this.telleNiaFeedProvider = TelleNiaFeedFactory.create(headerConfigProvider, apiConfigProvider, errorReporterProvider, telleNiaService);
              this.rewardsService = RewardsServiceFactory.create(networkClientProvider, apiConfigProvider);
              this.rewardsCacheProvider = RewardsCacheFactory.create(headerConfigProvider);
              // remoteDataSourceProvider is passed to both RewardsRepositoryFactory and
              // BalanceCalculatorFactory. Any change to its inputs reaches the rewards feed and
              // the balance logic alike.
              this.remoteDataSourceProvider = RemoteDataSourceFactory.create(rewardsCacheProvider, networkClientProvider, apiConfigProvider);
              this.vouchersService = VouchersServiceFactory.create(networkClientProvider, apiConfigProvider);
              this.rewardsRepositoryProvider = RewardsRepositoryFactory.create(rewardsService, remoteDataSourceProvider, vouchersService, headerConfigProvider);
              this.rewardsFeedProvider = RewardsFeedFactory.create(apiConfigProvider, rewardsRepositoryProvider, errorReporterProvider);
              this.keyValueStoreProvider = new KeyValueStoreProvider(value);
              this.lanraLiaLocalStoreProvider = LanraLiaLocalStoreFactory.create(keyValueStoreProvider);
              this.sessionManagerProvider = new SessionManagerProvider(value);
              this.lanraLiaAccountService = LanraLiaAccountServiceFactory.create(apiConfigProvider, networkClientProvider);
              this.lanraLiaAllowanceService = LanraLiaAllowanceServiceFactory.create(apiConfigProvider, networkClientProvider);
              this.lanraLiaRemoteDataSourceProvider = LanraLiaRemoteDataSourceFactory.create(sessionManagerProvider, headerConfigProvider, lanraLiaAccountService, lanraLiaAllowanceService);
              this.lanraLiaAccountRepositoryProvider = LanraLiaAccountRepositoryFactory.create(lanraLiaLocalStoreProvider, errorReporterProvider, sessionManagerProvider, lanraLiaRemoteDataSourceProvider);
              this.lanraLiaAllowanceRepositoryProvider = LanraLiaAllowanceRepositoryFactory.create(sessionManagerProvider, lanraLiaRemoteDataSourceProvider);
              this.featureFlagResolverProvider = new FeatureFlagResolverProvider(value);
              // The numbered factory names do not tell which flag they build; the field type does.
              // FifteenStateFactory yields LanraliaFeature, TwoStateFactory yields
              // RewardsPromotionsFeature, OneStateFactory yields RewardsGuestUserLoginFeature,
              // TwentyOneStateFactory yields RewardsFeature and TenStateFactory yields
              // GooglePlacesSearchFeature. All of them read from featureFlagResolverProvider.
              this.lanraliaFeatureProvider = FifteenStateFactory.create(featureFlagResolverProvider);
              this.lanraLiaWalletUseCaseProvider = LanraLiaWalletUseCaseFactory.create(lanraLiaAccountRepositoryProvider, lanraLiaAllowanceRepositoryProvider, lanraliaFeatureProvider, errorReporterProvider);
              this.lanraLiaFeedProvider = LanraLiaFeedFactory.create(lanraLiaWalletUseCaseProvider, errorReporterProvider);
              this.infoCardFeedProvider = InfoCardFeedFactory.create(featureFlagResolverProvider);
              // The wallet source is made of four feeds: stamp cards, rewards, LanraLia and info
              // cards. Dropping one of them from this call removes that feed from the wallet
              // source only; the Braze source is wired on its own.
              this.walletFeedSourceProvider = WalletFeedSourceFactory.create(telleNiaFeedProvider, rewardsFeedProvider, lanraLiaFeedProvider, infoCardFeedProvider);
              this.applicationProvider = new ApplicationProvider(value);
              // Braze is the only binding here that goes through appModule, so it depends on the
              // module instance passed in from the component factory.
              this.brazeProvider = AppModuleBrazeFactory.create(appModule, applicationProvider);
              this.rewardsPromotionsFeatureProvider = TwoStateFactory.create(featureFlagResolverProvider);
              this.brazeFeedSourceProvider = BrazeFeedSourceFactory.create(brazeProvider, headerConfigProvider, errorReporterProvider, rewardsPromotionsFeatureProvider);
              // Both feed sources go into the multibound set
              this.pluginSetProvider = SetFactory.<FeedSource>builder(2, 0)
                .addProvider(walletFeedSourceProvider)
                .addProvider(brazeFeedSourceProvider)
                .build();
              // FeedRepository sees only the set, not the single sources, so it takes in any
              // FeedSource added to the builder above without changing this line.
              this.feedRepositoryProvider = FeedRepositoryFactory.create(pluginSetProvider);
              this.analyticsTrackerProvider = new AnalyticsTrackerProvider(value);
              this.rewardsAnalyticsProvider = RewardsAnalyticsFactory.create(analyticsTrackerProvider);
              this.userRepositoryProvider = new UserRepositoryProvider(value);
              this.guestUserLoginFeatureProvider = OneStateFactory.create(featureFlagResolverProvider);
              this.locationRepositoryProvider = new LocationRepositoryProvider(value);
              this.clockProvider = new ClockProvider(value);
              this.localeRepositoryProvider = new LocaleRepositoryProvider(value);
              this.dateTextFormatterProvider = DateTextFormatterFactory.create(applicationProvider, clockProvider, localeRepositoryProvider);
              this.loggerProvider = new LoggerProvider(value);
              this.expiryFormatterProvider = ExpiryFormatterFactory.create(loggerProvider, clockProvider);
              this.cardStateResolverProvider = CardStateResolverFactory.create(locationRepositoryProvider, userRepositoryProvider, dateTextFormatterProvider, sessionManagerProvider, expiryFormatterProvider);
              this.stringResourcesProvider = StringResourcesFactory.create(applicationProvider);
              this.networkMonitorProvider = new NetworkMonitorProvider(value);
              // The balance calculator needs both the session and the network monitor, so it can
              // only be built once both wrappers exist a few lines above.
              this.balanceCalculatorProvider = BalanceCalculatorFactory.create(remoteDataSourceProvider, stringResourcesProvider, sessionManagerProvider, networkMonitorProvider);
              this.appScopeProvider = new AppScopeProvider(value);
              this.currencyFormatterProvider = new CurrencyFormatterProvider(value);
              // appScopeProvider and currencyFormatterProvider are used only by the action
              // handler. Both are assigned just above so they are set before this call.
              this.actionHandlerProvider = ActionHandlerFactory.create(sessionManagerProvider, analyticsTrackerProvider, errorReporterProvider, balanceCalculatorProvider, clockProvider, appScopeProvider, currencyFormatterProvider);
              this.actionDispatcherProvider = ActionDispatcherFactory.create(analyticsTrackerProvider, actionHandlerProvider, sessionManagerProvider, clockProvider);
              this.cardMapperProvider = CardMapperFactory.create(cardStateResolverProvider, actionDispatcherProvider);
              this.rewardsStateMapperProvider = RewardsStateMapperFactory.create(errorReporterProvider, guestUserLoginFeatureProvider, cardMapperProvider);
              this.messagePresenterProvider = new MessagePresenterProvider(value);
              // brazeFeedSourceProvider is shared with the feed set above, so the impression
              // tracker and FeedRepository draw from the same provider object.
              this.feedImpressionTrackerProvider = FeedImpressionTrackerFactory.create(brazeFeedSourceProvider, analyticsTrackerProvider);
              // FeedOrderingFactory takes no providers, so the ordering needs nothing from this
              // component. The ordering of arguments must match RewardsViewModelFactory.create.
              this.rewardsScreenProvider = RewardsViewModelFactory.create(headerConfigProvider, remoteConfigProvider, feedRepositoryProvider, FeedOrderingFactory.create(), rewardsAnalyticsProvider, userRepositoryProvider, rewardsStateMapperProvider, messagePresenterProvider, sessionManagerProvider, feedImpressionTrackerProvider);
              this.navigatorProvider = new NavigatorProvider(value);
              this.addressRepositoryProvider = new AddressRepositoryProvider(value);
              this.addressSearchProvider = AddressSearchFactory.create(addressRepositoryProvider);
              this.rewardsFeatureProvider = TwentyOneStateFactory.create(featureFlagResolverProvider);
              this.googlePlacesSearchFeatureProvider = TenStateFactory.create(featureFlagResolverProvider);
              // LandingStateMapperFactory, like the feed ordering, is created in place with no
              // inputs.
              this.landingViewModelProvider = RewardsLandingViewModelFactory.create(navigatorProvider, LandingStateMapperFactory.create(), addressSearchProvider, rewardsFeatureProvider, googlePlacesSearchFeatureProvider);
              // ViewModel providers keyed by ViewModel class
              this.providerMap = dagger.internal.MapProviderFactory.builder(2).put(RewardsViewModel.class, rewardsScreenProvider).put(RewardsLandingViewModel.class, landingViewModelProvider).build();
              this.viewModelFactoryProvider = dagger.internal.SingleCheck.provider(ViewModelFactoryFactory.create(providerMap));
        }

        @Override
        public void inject(RewardsActivity rewardsActivity) {
            // The activity returned by injectActivity is not needed by the caller, so it is
            // dropped here.
            injectActivity(rewardsActivity);
        }

        /**
         * Sets the two members the activity takes from this component: the view model factory and
         * the navigator.
         */
        private RewardsActivity injectActivity(RewardsActivity instance) {

            // Each injection calls get on viewModelFactoryProvider, so a recreated activity asks
            // the provider again rather than keeping a factory in this component.
            RewardsActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            // The navigator is read straight from appComponent here rather than through
            // navigatorProvider. Both go through the same getter, getNavigator, so the activity
            // and the landing view model are fed from one source.
            RewardsActivityInjector.injectNavigator(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            return instance;
        }
    }
}

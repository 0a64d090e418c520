package serp.di;

import android.app.Activity;
import android.content.SharedPreferences;

import com.renvalio.activebasketfinder.network.api.RestaurantInfoService;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountKongService;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationSmartGatewayService;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;
import com.renvalio.serp.screen.model.network.api.CyleRexService;
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService;
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;
import com.renvalio.serp.screen.ui.SearchResultsActivity;

import activebasketbanner.ZalleFenBannerFactory;

import featureflags.AccountStoreHolder;
import app.featureflags.DataConsentFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.FourStateFactory;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.MainScreenSmartLockFeature;
import app.featureflags.RewardsFeature;
import app.featureflags.TenStateFactory;
import app.featureflags.TwentyOneStateFactory;

import app.order.mapper.AddressInfoMapper;
import app.order.mapper.AdjustmentMapper;
import app.order.mapper.BasketInfoMapper;
import app.order.mapper.BasketSummaryMapper;
import app.order.mapper.BulkDiscountItemMapper;
import app.order.mapper.CapabilitiesMapper;
import ordermapper.ClockProviderHolder;
import ordermapper.ClockProviderModule;
import app.order.mapper.ConsumerInfoMapper;
import app.order.mapper.CuisineMapper;
import app.order.mapper.DateTimeRangeMapper;
import app.order.mapper.DineInInformationMapper;
import app.order.mapper.DiscountItemMapper;
import app.order.mapper.DiscountsMapper;
import ordermapper.DishFilterFactory;
import app.order.mapper.DriverTrackingMapper;
import app.order.mapper.FeesMapper;
import ordermapper.FilterMapperHolder;
import app.order.mapper.GeoPositionMapper;
import app.order.mapper.ImageResponseMapper;
import app.order.mapper.MealAccessoryMapper;
import app.order.mapper.MealPartMapper;
import app.order.mapper.NotesMapper;
import app.order.mapper.NotificationsInfoMapper;
import app.order.mapper.OfferMapper;
import app.order.mapper.OrderHistoryMapper;
import app.order.mapper.OrderInformationMapper;
import app.order.mapper.OrderMapper;
import app.order.mapper.OrderStatusMapper;
import app.order.mapper.PaymentAdjustmentMapper;
import app.order.mapper.PaymentInfoMapper;
import app.order.mapper.PaymentItemMapper;
import app.order.mapper.RefundDetailsMapper;
import app.order.mapper.RestaurantImagesMapper;
import app.order.mapper.RestaurantInfoMapper;
import ordermapper.ResultMapperHolder;
import app.order.mapper.ReviewInfoMapper;
import app.order.mapper.ScoresMapper;
import ordermapper.SearchMapperHolder;
import app.order.mapper.StatusHistoryItemMapper;
import app.order.mapper.StatusInfoMapper;
import app.order.mapper.TaxItemMapper;
import app.order.mapper.TipItemMapper;
import app.order.mapper.TotalsMapper;

import accountapi.AccountRepositoryFactory;
import app.di.AuthenticationFactory;
import app.di.AuthorizationServiceFactory;
import app.di.AuthorizationSmartGatewayServiceFactory;
import accountapi.GlobalAccountServiceFactory;
import accountapi.IntlAccountFactory;
import app.di.IntlKongFactory;
import accountapi.SocialAuthClientFactory;
import accountapi.SocialLoginOptionsFactory;
import accountapi.SocialProvidersClientModule;
import accountapi.SocialProvidersFactory;
import app.di.UnauthenticatedAccountServiceFactory;

/**
 * Holds only the static entry point. All wiring lives in the nested builder and implementation
 * below.
 */
public final class SearchResultsComponent {
    /**
     * Returns a new builder on every call. Builders share no state, so components from separate
     * builders have in common only the app component and activity given to them.
     */
    public static SearchResultsComponent2.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the two inputs the component needs. Set both before build(). A setter called twice
     * keeps the last value.
     */
    private static final class ComponentBuilder implements SearchResultsComponent2.Builder {
        private Activity activity;

        private app.core.AppComponent appComponent;

        /**
         * Each call makes a new ApiModule and a new SearchResultsComponentImpl. Building twice
         * from one builder therefore gives two independent graphs over the same activity and app
         * component.
         */
        @Override
        public SearchResultsComponent2 build() {
            xp0.h_2.a(activity, Activity.class);
            xp0.h_2.a(appComponent, app.core.AppComponent.class);
            // The ApiModule is created here and never comes from the caller. Only the activity and
            // app component are supplied from outside.
            return new SearchResultsComponentImpl(new searchmodule.ApiModule(), appComponent, activity);
        }

        /**
         * Returns this so the setters can be chained in any order before build().
         */
        @Override
        public ComponentBuilder activity(Activity activity) {
            this.activity = xp0.h_2.b(activity);
            return this;
        }

        @Override
        public ComponentBuilder appComponent(app.core.AppComponent appComponent) {
            this.appComponent = xp0.h_2.b(appComponent);
            return this;
        }
    }

    /**
     * Almost every provide method below constructs new objects on each call and caches nothing.
     * Only the xp0.i_2 fields set up in initialize are reused across calls. For example, one
     * injectActivity call builds SortOptionsFlag three times: once for injectSortOptionsFlag, once
     * as a direct presenter argument, and once inside RestaurantDisplayMapper.
     */
    private static final class SearchResultsComponentImpl implements SearchResultsComponent2 {
        /**
         * These provider fields stay null until initialize runs. A provide method that calls get()
         * on one of them must not run before the constructor finishes.
         */
        private xp0.i_2<location.search.migration.GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider;
        private xp0.i_2<RewardsFeature> rewardsFeatureProvider;
        private xp0.i_2<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider;
        private xp0.i_2<app.navigation.bottom.BottomNavigationViewModel> bottomNavigationViewModelProvider;
        private xp0.i_2 viewModelProvidersMapProvider;
        private xp0.i_2<viewmodel.ViewModelFactories> viewModelFactoriesProvider;
        private xp0.i_2<activebasketbanner.ZalleFenBannerState> zalleFenBannerStateProvider;
        private xp0.i_2<Activity> activityProvider;
        private xp0.i_2<routing.ScreenRouter> screenRouterProvider;
        private xp0.i_2<SharedPreferences> preferencesProvider;
        private xp0.i_2<SharedPreferences> defaultPreferencesProvider;
        private xp0.i_2<coroutines.CoroutineContexts> coroutineContextsProvider;
        private xp0.i_2<app.config.Country> countryProvider;
        private xp0.i_2<consent.ConsentStore> consentStoreProvider;
        private xp0.i_2<consent.cookies.RequiredCookiesConsentUseCase> requiredCookiesConsentUseCaseProvider;
        private xp0.i_2<consent.cookies.AllCookiesConsentUseCase> allCookiesConsentUseCaseProvider;
        private xp0.i_2<consent.cookies.GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;
        private xp0.i_2<consent.cookies.RejectCookiesUseCase> rejectCookiesUseCaseProvider;
        private xp0.i_2<app.crashreport.CrashLogger> crashLoggerProvider;
        private xp0.i_2<analytics.EventLogger> eventLoggerProvider;
        private xp0.i_2<tracking.TrackableEvent> trackableEventProvider;
        private xp0.i_2<tracking.DefaultEventTracker> defaultEventTrackerProvider;
        private xp0.i_2<consent.cookies.ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider;
        private xp0.i_2<appservices.Navigator> navigatorProvider;
        private xp0.i_2<FeatureFlag.FeatureFactory> featureFactoryProvider;
        private xp0.i_2<DataConsentFeature> dataConsentFeatureProvider;
        private xp0.i_2<app.notificationprefs.ui.CookiesDialogViewModel> cookiesDialogViewModelProvider;
        private xp0.i_2<analytics.OptionalTrackingManager> optionalTrackingManagerProvider;
        private xp0.i_2<app.search.RecentSearchStore> recentSearchStoreProvider;
        private final SearchResultsComponentImpl self = this;
        /**
         * Set by the constructor before initialize. Provide methods read it on every call, so each
         * result reflects what the app component returns at that moment.
         */
        private final app.core.AppComponent appComponent;
        private final searchmodule.ApiModule apiModule;
        /**
         * This is the activity given to the builder. It is used for the assistant helper and is a
         * separate argument from the SearchResultsActivity passed to inject. Nothing here checks
         * that the two are the same object.
         */
        private final Activity activityRef;

        private CapabilitiesMapper provideSearchApiHelper() {
            return new CapabilitiesMapper(new DriverTrackingMapper());
        }

        private lottie.LottieWrapper provideLocationHelper() {
            return new lottie.LottieWrapper(xp0.h_2.d(appComponent.getApplication()),
                    xp0.h_2.d(appComponent.getDispatchers()));
        }

        private feature.flags.MovDeliveryFeeFlag provideBasketClient() {
            return new feature.flags.MovDeliveryFeeFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private MainScreenSmartLockFeature provideLocalOrdersApi() {
            return new MainScreenSmartLockFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private searchdata.SearchDataModule provideBasketRepository() {
            return new searchdata.SearchDataModule(provideSearchClientHelper(),
                    xp0.h_2.d(appComponent.getDeepLinkRouter()), xp0.h_2.d(appComponent.getFeatureFlags()));
        }

        /**
         * Each call builds two separate OrderDataSource graphs, because GetActiveOrdersUseCase and
         * ObserveActiveOrdersUseCase each call provideDeliveryCostHelper on their own.
         */
        private checkout.CheckoutViewModelFactory provideCheckoutViewModel() {
            return new checkout.CheckoutViewModelFactory(provideLocalOrdersApi(), provideFeedbackHelper(),
                    provideShouldShowCookiesDialogUseCase(), xp0.h_2.d(appComponent.getNetworkModule()),
                    xp0.h_2.d(appComponent.getDeepLinkRouter()), provideCheckoutFeature(), provideSearchPageHelper(),
                    provideSearchSessionHelper(), xp0.h_2.d(appComponent.getCrashReporter()), provideSessionManager(),
                    xp0.h_2.d(appComponent.getDispatchers()));
        }

        /**
         * Passes activityRef, the builder's activity, not the activity being injected. The
         * BasketPreferences and AssistantFeature made here are new instances, not the ones given
         * to the assistant entry point.
         */
        private assistant.ShowZalleFenUseCaseHelper provideAuthorizationHelper() {
            return assistantdi.JetAssistantConfigProviderFactory.create(activityRef,
                    xp0.h_2.d(appComponent.getOptionalTrackingManager()), xp0.h_2.d(appComponent.getDeepLinkRouter()),
                    provideBasketPreferences(), new scope.ScopeHelper(), provideSearchStatus());
        }

        private checkout.SessionManagerFactory provideSessionManager() {
            return new checkout.SessionManagerFactory(xp0.h_2.d(appComponent.getContext()));
        }

        private app.lorvotix.LorvoTixChecker provideLocationManager() {
            return new app.lorvotix.LorvoTixChecker(xp0.h_2.d(appComponent.getTimeProvider()));
        }

        /**
         * Reads screenRouterProvider, so it can only run after initialize. The router comes from
         * that provider, while every other argument is rebuilt on each call.
         */
        private checkout.SearchPresenterComponent.Builder provideSearchPresenter() {
            return searchmodule.SearchPresenterFactoryProvider.create(apiModule, provideCheckoutViewModel(),
                    provideSearchHelperBuilder(), screenRouterProvider.get(), provideSearchSessionTracker());
        }

        private consumerapi.IntlConsumerApi provideOrdersHelper() {
            return consumerdi.ConsumerApiModule.create(provideGeoClient(), xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private ClockProviderHolder provideClockProvider() {
            return new ClockProviderHolder(new ClockProviderModule());
        }

        private app.intl.consumer.IntlConsumerFactory provideGeoClient() {
            return new app.intl.consumer.IntlConsumerFactory(xp0.h_2.d(appComponent.getCountryCode()));
        }

        private AccountStoreHolder provideAccountStore() {
            return new AccountStoreHolder(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private DishFilterFactory provideDishFilter() {
            return new DishFilterFactory(provideRestaurantImagesMapper());
        }

        private appversion.AppVersionHelper provideCartRepository() {
            return consumerdi.ClientInfoModule.create(xp0.h_2.d(appComponent.getApplication()));
        }

        private checkoututil.CheckoutUtilHelper provideMenuRepository() {
            return new checkoututil.CheckoutUtilHelper(provideOrdersHelper(), provideCartRepository(),
                    xp0.h_2.d(appComponent.getDispatchers()), xp0.h_2.d(appComponent.getAppConfiguration()));
        }

        private auth.social.AuthenticationHandler provideTokenHelper() {
            return SocialProvidersClientModule.create(provideSocialProvidersSource());
        }

        private app.orders.reviews.ConsumerReviewRequestFactory provideImageLoader() {
            return new app.orders.reviews.ConsumerReviewRequestFactory(new app.orders.reviews.ScoresRequestBodyFactory());
        }

        /**
         * provideSearchMapper runs twice here: once directly and once inside provideBasketMapper.
         * OrderDataSource and its OrderHistoryMapper therefore hold different SearchMapperHolder
         * instances, each with its own mapper tree.
         */
        private order.data.OrderDataSource provideBasketDataSource() {
            return new order.data.OrderDataSource(provideOrderOrchestratorService(),
                    xp0.h_2.d(appComponent.getCrashReporter()), xp0.h_2.d(appComponent.getDispatchers()),
                    xp0.h_2.d(appComponent.getCountryCode()), provideBasketMapper(), provideSearchMapper(),
                    provideBasketSummaryMapper(), provideReviewInfoMapper(), provideImageLoader());
        }

        private DataConsentFeature provideFeedbackHelper() {
            return new DataConsentFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private OrderHistoryMapper provideBasketMapper() {
            return new OrderHistoryMapper(provideSearchMapper());
        }

        private serpflags.SortOptionsFlag provideSortHelper() {
            return new serpflags.SortOptionsFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private ResultMapperHolder provideResultMapper() {
            return new ResultMapperHolder(new NotesMapper(), new OrderInformationMapper());
        }

        private filterstore.FilterStoreFactory provideFilterStore() {
            return new filterstore.FilterStoreFactory(provideSearchTrackerOrder());
        }

        /**
         * Builds the whole order-mapper tree from scratch, seven nested arguments deep. Every
         * caller that needs it gets its own copy.
         */
        private SearchMapperHolder provideSearchMapper() {
            return new SearchMapperHolder(provideResultMapper(), provideOrderMapper(), provideOrderStatusMapper(),
                    provideRefundDetailsMapper(), provideTotalsMapper(), provideDishFilter(), provideFilterMapper());
        }

        private CyleRexService provideCyleRexService() {
            return CyleRexServiceFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private OrderOrchestratorService provideOrderOrchestratorService() {
            return ordersdi.OrderOrchestratorServiceFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private CyleRexSuggestionsService provideDishSuggestionsService() {
            return DishSuggestionsServiceFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        /**
         * Each call creates a new OrderDataSource with its own OrderOrchestratorService. The two
         * active-orders use cases never share one.
         */
        private orderservice.OrderServiceFactoryHolder provideDeliveryCostHelper() {
            return ordersdi.OrderServiceFactory.create(provideBasketDataSource(),
                    xp0.h_2.d(appComponent.getJsonParser()), xp0.h_2.d(appComponent.getDeepLinkRouter()),
                    xp0.h_2.d(appComponent.getCrashReporter()));
        }

        private restaurantdisplay.RestaurantDisplayMapper provideDeliveryPresenter() {
            return new restaurantdisplay.RestaurantDisplayMapper(provideShowTestRestaurantsFlag(), provideSortHelper());
        }

        /**
         * Takes a new flag and a new rollout, built from the app component's feature factory and
         * time provider on each call.
         */
        private account.features.OtacLoginWithAuthServiceFeature provideFilterStateHolder() {
            return new account.features.OtacLoginWithAuthServiceFeature(provideFilterStateFlag(), provideFilterItemFactory());
        }

        private account.features.OtacLoginWithAuthServiceJetfmFeature provideFilterOptionsFactory() {
            return new account.features.OtacLoginWithAuthServiceJetfmFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private account.features.OtacLoginWithAuthServiceFeature.Flag provideFilterStateFlag() {
            return new account.features.OtacLoginWithAuthServiceFeature.Flag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private app.carousel.SearchErrorReporter provideCarouselManager() {
            return new app.carousel.SearchErrorReporter(xp0.h_2.d(appComponent.getCrashReporter()),
                    provideCarouselHelper());
        }

        private account.features.OtacLoginWithAuthServiceFeature.Rollout provideFilterItemFactory() {
            return new account.features.OtacLoginWithAuthServiceFeature.Rollout(xp0.h_2.d(appComponent.getTimeProvider()));
        }

        private json.JsonSerializer provideJsonSerializer() {
            return new json.JsonSerializer(xp0.h_2.d(appComponent.getJsonParser()));
        }

        private location.LocationServicesHelper provideLocationServicesModule() {
            return PostcodeResolverFactory.create(provideAddressHelper(), xp0.h_2.d(appComponent.getCountryCode()));
        }

        /**
         * Builds two CyleRexSource instances per call: one passed directly and one inside
         * CyleRexHelper.
         */
        private buttons.ButtonHelper provideRestaurantCache() {
            return new buttons.ButtonHelper(provideRestaurantCacheSource(), provideCyleRexHelper());
        }

        private searchtracking.SearchTracker provideSearchEventTracker() {
            return new searchtracking.SearchTracker(xp0.h_2.d(appComponent.getCrashReporter()),
                    provideRestaurantHelper());
        }

        private valnovio.ValnoVioFactory provideValnoVio() {
            return new valnovio.ValnoVioFactory(provideCuisineRepository(),
                    xp0.h_2.d(appComponent.getPriceFormatter()), xp0.h_2.d(appComponent.getDispatchers()));
        }

        /**
         * The PaymentInfoMapper here is a separate instance from the one provideOrderMapper
         * creates.
         */
        private FilterMapperHolder provideFilterMapper() {
            return new FilterMapperHolder(new FeesMapper(), new TaxItemMapper(), new PaymentInfoMapper(),
                    new PaymentItemMapper(), new GeoPositionMapper());
        }

        private otac.SearchLayoutHelper provideSearchLayoutHelper() {
            return new otac.SearchLayoutHelper(provideSearchLayoutFlag(), provideSearchLayoutRollout());
        }

        private app.util.PostcodeMatcher provideAddressHelper() {
            return PostcodeMatcherFactory.create(xp0.h_2.d(appComponent.getResources()));
        }

        private otac.SearchLayoutHelper.Flag provideSearchLayoutFlag() {
            return new otac.SearchLayoutHelper.Flag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private feature.flags.LimitNumberOfRatingsFlag provideSearchTrackerOrder() {
            return new feature.flags.LimitNumberOfRatingsFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private otac.SearchLayoutHelper.Rollout provideSearchLayoutRollout() {
            return new otac.SearchLayoutHelper.Rollout(xp0.h_2.d(appComponent.getTimeProvider()));
        }

        private featurecheck.FeatureFlagChecker provideFeatureCheck() {
            return new featurecheck.FeatureFlagChecker(xp0.h_2.d(appComponent.getFeatureFlags()));
        }

        private cylerex.CyleRexHelper provideCyleRexHelper() {
            return new cylerex.CyleRexHelper(provideRestaurantCacheSource());
        }

        private StatusInfoMapper provideStatusInfoMapper() {
            return new StatusInfoMapper(new StatusHistoryItemMapper());
        }

        private orderusecase.GetActiveOrdersUseCase provideSearchPageHelper() {
            return new orderusecase.GetActiveOrdersUseCase(provideDeliveryCostHelper());
        }

        private OrderStatusMapper provideOrderStatusMapper() {
            return new OrderStatusMapper(provideStatusInfoMapper(), provideRestaurantImagesMapper(),
                    provideSearchApiHelper(), new DateTimeRangeMapper());
        }

        private searchtracking.RestaurantHelper provideRestaurantHelper() {
            return new searchtracking.RestaurantHelper(xp0.h_2.d(appComponent.getCrashReporter()));
        }

        private zallefen.ZalleFenRestaurantLoader provideZalleFenRestaurantLoader() {
            return new zallefen.ZalleFenRestaurantLoader(provideRestaurantInfoService(),
                    xp0.h_2.d(appComponent.getDispatchers()), xp0.h_2.d(appComponent.getAppVersion()),
                    xp0.h_2.d(appComponent.getCountryCode()), xp0.h_2.d(appComponent.getCrashReporter()));
        }

        /**
         * provideSocialProvidersSource runs here and again inside provideAccountRepository,
         * through provideTokenHelper. The session manager and the account repository therefore
         * work with separate SocialProvidersSource objects, each with its own
         * AuthenticationService and TokenRepository.
         */
        private accountmanager.AccountSessionManager provideSearchHelperBuilder() {
            return new accountmanager.AccountSessionManager(provideAuthRepository(), provideSocialProvidersSource(),
                    provideAccountRepository(), provideSocialAuthClient(),
                    xp0.h_2.d(appComponent.getLoginConfiguration()), xp0.h_2.d(appComponent.getAuthSettings()),
                    xp0.h_2.d(appComponent.getDispatchers()), provideFilterStateHolder());
        }

        /**
         * SearchConfigProvider.provide() is called statically here and again in the basket loader,
         * restaurant tracker and screen presenter.
         */
        private orderusecase.ObserveActiveOrdersUseCase provideSearchSessionHelper() {
            return new orderusecase.ObserveActiveOrdersUseCase(provideDeliveryCostHelper(),
                    xp0.h_2.d(appComponent.getAppConfiguration()), SearchConfigProvider.provide());
        }

        private RestaurantInfoService provideRestaurantInfoService() {
            return activebasketapi.RestaurantInfoServiceFactory.create(xp0.h_2.d(appComponent.getLocation()));
        }

        private socialauth.SocialAuthClient provideSocialAuthClient() {
            return SocialAuthClientFactory.create(provideSocialConfig());
        }

        private location.search.migration.GetMostRecentSearchUseCase provideMostRecentSearchUseCase() {
            return new location.search.migration.GetMostRecentSearchUseCase(xp0.h_2.d(appComponent.getRecentSearchStore()));
        }

        private RestaurantSearchV2Service provideRestaurantSearchService() {
            return RestaurantSearchServiceFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        /**
         * BasketPreferences is built twice per finder: once here and once inside
         * provideBasketLoader. Both are given the same accessors, getApplication() and
         * getBasketStore().
         */
        private zallefen.ZalleFenFinder provideZalleFenFinder() {
            return new zallefen.ZalleFenFinder(provideBasketLoader(), provideZalleFenRestaurantLoader(),
                    xp0.h_2.d(appComponent.getBasketStore()), provideBasketPreferences());
        }

        private otac.OtacAccountFeature provideOtacAccountFeature() {
            return new otac.OtacAccountFeature(provideOtacAccountFlag(), provideOtacAccountRollout());
        }

        private location.TrackerApiHelper provideTrackerApiHelper() {
            return TrackerApiHelperFactory.create(xp0.h_2.d(appComponent.getAppVersion()),
                    provideRestaurantTrackerService(), xp0.h_2.d(appComponent.getContext()),
                    xp0.h_2.d(appComponent.getCountryCode()));
        }

        private RestaurantImagesMapper provideRestaurantImagesMapper() {
            return new RestaurantImagesMapper(new ImageResponseMapper());
        }

        private otac.OtacAccountFeature.Flag provideOtacAccountFlag() {
            return new otac.OtacAccountFeature.Flag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private RestaurantTrackerApiService provideRestaurantTrackerService() {
            return RestaurantTrackerApiFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private featureflags.CyleRexFeature provideCyleRexFeature() {
            return new featureflags.CyleRexFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private otac.OtacAccountFeature.Rollout provideOtacAccountRollout() {
            return new otac.OtacAccountFeature.Rollout(xp0.h_2.d(appComponent.getTimeProvider()));
        }

        private RefundDetailsMapper provideRefundDetailsMapper() {
            return new RefundDetailsMapper(new PaymentAdjustmentMapper());
        }

        private featureflags.AssistantFeature provideSearchStatus() {
            return new featureflags.AssistantFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        /**
         * Its CuisineRepository and LottieWrapper are separate from those inside
         * ValnoVioFactory. provideValnoVioViewState therefore builds two repositories
         * and three LottieWrapper instances: one per repository plus one here.
         */
        private valnovio.ValnoVioState provideValnoVioState() {
            return new valnovio.ValnoVioState(provideCuisineRepository(), provideLocationHelper());
        }

        private ReviewInfoMapper provideReviewInfoMapper() {
            return new ReviewInfoMapper(new ScoresMapper());
        }

        private featureflags.SearchDataFeature provideSearchClientHelper() {
            return new featureflags.SearchDataFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        /**
         * The token store reaches this repository twice: directly through getTokenStore(), and
         * through the TokenRepository inside the social providers source that provideTokenHelper
         * builds.
         */
        private accountrepository.AccountRepository provideAccountRepository() {
            return AccountRepositoryFactory.create(provideAccountApi(), provideAccountService(),
                    xp0.h_2.d(appComponent.getCountryCode()), provideTokenHelper(),
                    xp0.h_2.d(appComponent.getDispatchers()), xp0.h_2.d(appComponent.getCrashReporter()),
                    xp0.h_2.d(appComponent.getTokenStore()));
        }

        private searcherrors.SearchErrorFormatter provideCarouselHelper() {
            return new searcherrors.SearchErrorFormatter(xp0.h_2.d(appComponent.getContext()));
        }

        private featureflags.AssistantBannerFeature provideAssistantBannerFeature() {
            return new featureflags.AssistantBannerFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private GlobalAuthenticatedAccountService provideAccountService() {
            return GlobalAccountServiceFactory.create(xp0.h_2.d(appComponent.getAppVersion()),
                    xp0.h_2.d(appComponent.getLocation()));
        }

        private feature.flags.NarrowTileAndOfflineFlag provideNarrowTileAndOfflineFlag() {
            return new feature.flags.NarrowTileAndOfflineFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private searchsession.SearchSessionTracker provideSearchSessionTracker() {
            return new searchsession.SearchSessionTracker(xp0.h_2.d(appComponent.getEventLogger()),
                    provideSearchSessionStore(), xp0.h_2.d(appComponent.getDispatchers()),
                    xp0.h_2.d(appComponent.getCrashReporter()));
        }

        private GlobalUnauthenticatedAccountService provideAccountApi() {
            return UnauthenticatedAccountServiceFactory.create(xp0.h_2.d(appComponent.getAppVersion()),
                    xp0.h_2.d(appComponent.getAccountsClient()));
        }

        /**
         * Receives getDefaultPreferences() directly. This is the same accessor
         * SettingsPrefsProvider reads for the consent store.
         */
        private app.postcode.RestaurantTracker provideRestaurantTracker() {
            return RestaurantTrackerFactory.create(xp0.h_2.d(appComponent.getEventLogger()), provideTrackerApiHelper(),
                    xp0.h_2.d(appComponent.getDefaultPreferences()), provideLocationServicesModule(),
                    xp0.h_2.d(appComponent.getDeepLinkRouter()), SearchConfigProvider.provide());
        }

        private AuthenticationService provideAuthenticationService() {
            return AuthenticationFactory.create(xp0.h_2.d(appComponent.getAccountsClient()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private GooglePlacesSearchFeature provideGooglePlacesSearchFeature() {
            return new GooglePlacesSearchFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private socialconfig.SocialLoginConfig provideSocialConfig() {
            return new socialconfig.SocialLoginConfig(xp0.h_2.d(appComponent.getCountryCode()), provideSettingsHelper(),
                    SocialLoginOptionsFactory.create());
        }

        private auth.social.SocialProvidersSource provideSocialProvidersSource() {
            return new auth.social.SocialProvidersSource(provideAuthenticationService(),
                    xp0.h_2.d(appComponent.getAppVersion()), xp0.h_2.d(appComponent.getAuthStateStore()),
                    provideTokenRepository(), xp0.h_2.d(appComponent.getCountryCode()),
                    xp0.h_2.d(appComponent.getAccountPreferences()), xp0.h_2.d(appComponent.getAppConfiguration()));
        }

        private feature.flags.DeliveryCollectionFlag provideDeliveryCollectionFlag() {
            return new feature.flags.DeliveryCollectionFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private consent.cookies.ShouldShowCookiesDialogUseCase provideShouldShowCookiesDialogUseCase() {
            return new consent.cookies.ShouldShowCookiesDialogUseCase(
                    xp0.h_2.d(appComponent.getCookiesPreferenceUseCase()), xp0.h_2.d(appComponent.getCrashReporter()));
        }

        private loginhistory.LoginHistoryStore provideLoginHistory() {
            return new loginhistory.LoginHistoryStore(xp0.h_2.d(appComponent.getContext()),
                    xp0.h_2.d(appComponent.getCrashReporter()));
        }

        private featureflags.CheckoutFeature provideCheckoutFeature() {
            return new featureflags.CheckoutFeature(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        /**
         * Reads zalleFenBannerStateProvider, so this must run after initialize. The banner
         * state comes from that provider. The finder and the recent-search use case are new on
         * every call.
         */
        private ZalleFenBannerFactory provideZalleFenBannerFactory() {
            return new ZalleFenBannerFactory(provideZalleFenFinder(), zalleFenBannerStateProvider.get(),
                    provideMostRecentSearchUseCase());
        }

        private authrepository.TokenRepository provideTokenRepository() {
            return new authrepository.TokenRepository(xp0.h_2.d(appComponent.getTokenStore()));
        }

        private searchsession.SearchSessionStore provideSearchSessionStore() {
            return new searchsession.SearchSessionStore(xp0.h_2.d(appComponent.getDispatchers()),
                    xp0.h_2.d(appComponent.getEventLogger()), xp0.h_2.d(appComponent.getDeepLinkRouter()),
                    provideMenuRepository(), xp0.h_2.d(appComponent.getCrashReporter()),
                    xp0.h_2.d(appComponent.getPriceFormatter()), xp0.h_2.d(appComponent.getSessionState()));
        }

        private feature.flags.PredictiveCyleRexFlag providePredictiveCyleRexFlag() {
            return new feature.flags.PredictiveCyleRexFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private AuthorizationService provideAuthorizationService() {
            return AuthorizationServiceFactory.create(xp0.h_2.d(appComponent.getAccountsClient()));
        }

        // Sets up the providers behind the view model factories injected into the activity.
        private void initialize(searchmodule.ApiModule apiModuleParam, app.core.AppComponent appComponentParam,
                Activity activityParam) {
            // activityProvider is assigned inside this call, before ScreenRouterModule.create
            // receives it. It is not assigned anywhere else.
            screenRouterProvider = xp0.d_2.d(
                    routingdi.ScreenRouterModule.create(activityProvider = xp0.f_2.a(activityParam)));
            // These app-component wrappers look up their value on each get(). They must exist
            // before ConsentStoreFactory.create below takes them.
            preferencesProvider = new SharedPrefsProvider(appComponentParam);
            defaultPreferencesProvider = new SettingsPrefsProvider(appComponentParam);
            coroutineContextsProvider = new AnalyticsProvider(appComponentParam);
            countryProvider = new DeviceInfoProvider(appComponentParam);
            // consentStoreProvider is assigned inline here. The all-cookies and reject use-case
            // factories on the next lines read it, so this statement must stay ahead of them.
            requiredCookiesConsentUseCaseProvider = consentusecase.RequiredCookiesConsentUseCaseFactory.create(
                    consentStoreProvider = consent.ConsentStoreFactory.create(preferencesProvider,
                            defaultPreferencesProvider, coroutineContextsProvider, countryProvider));
            allCookiesConsentUseCaseProvider = consentusecase.AllCookiesConsentUseCaseFactory.create(consentStoreProvider);
            getCookiesPreferenceUseCaseProvider = new NetworkProvider(appComponentParam);
            rejectCookiesUseCaseProvider = consentusecase.RejectCookiesUseCaseFactory.create(consentStoreProvider);
            crashLoggerProvider = new ZoneProvider(appComponentParam);
            eventLoggerProvider = new AddressProvider(appComponentParam);
            trackableEventProvider = new LocaleProvider(appComponentParam);
            // Reads eventLoggerProvider and trackableEventProvider, so it must stay below the two
            // lines that assign them.
            defaultEventTrackerProvider = eventtracking.DefaultEventTrackerFactory.create(eventLoggerProvider,
                    trackableEventProvider);
            // Uses getCookiesPreferenceUseCaseProvider and crashLoggerProvider, both assigned
            // above.
            shouldShowCookiesDialogUseCaseProvider = consentusecase.ShouldShowCookiesDialogUseCaseFactory.create(
                    getCookiesPreferenceUseCaseProvider, crashLoggerProvider);
            navigatorProvider = new GatewayProvider(appComponentParam);
            // featureFactoryProvider is assigned inside this call. It is reused below for the
            // TwentyOneStateFactory and TenStateFactory providers. Moving those lines above this
            // one would pass them a null field.
            dataConsentFeatureProvider = FourStateFactory.create(
                    featureFactoryProvider = new InterceptorProvider(appComponentParam));
            // Needs all nine providers above already assigned. Any one still unset at this point
            // is passed as null.
            cookiesDialogViewModelProvider = cookiesdialog.CookiesDialogViewModelFactory.create(
                    requiredCookiesConsentUseCaseProvider, allCookiesConsentUseCaseProvider,
                    getCookiesPreferenceUseCaseProvider, rejectCookiesUseCaseProvider, crashLoggerProvider,
                    defaultEventTrackerProvider, shouldShowCookiesDialogUseCaseProvider, navigatorProvider,
                    dataConsentFeatureProvider);
            optionalTrackingManagerProvider = new UserProvider(appComponentParam);
            // recentSearchStoreProvider is assigned inline. Only the bottom navigation model gets
            // its use case from this provider. The activity and the banner use fresh ones from
            // provideMostRecentSearchUseCase.
            getMostRecentSearchUseCaseProvider = recentsearch.RecentSearchModule.create(
                    recentSearchStoreProvider = new ConfigProvider(appComponentParam));
            // The feature factory provider assigned at the DataConsentFeature line feeds both
            // state factories here.
            rewardsFeatureProvider = TwentyOneStateFactory.create(featureFactoryProvider);
            googlePlacesSearchFeatureProvider = TenStateFactory.create(featureFactoryProvider);
            // Needs the optional-tracking, recent-search, rewards and places providers assigned
            // above.
            bottomNavigationViewModelProvider = navigation.BottomNavigationModule.create(optionalTrackingManagerProvider,
                    navigation.NavigationEventsModule.create(), getMostRecentSearchUseCaseProvider,
                    rewardsFeatureProvider, googlePlacesSearchFeatureProvider);
            // viewModelProvidersMapProvider is assigned inline. The map has exactly two entries,
            // keyed by view-model class: CookiesDialogViewModel and BottomNavigationViewModel.
            viewModelFactoriesProvider = xp0.l_2.a(viewmodel.ViewModelFactories_Factory.create(
                    viewModelProvidersMapProvider = xp0.g_2.b(2)
                            .c(app.notificationprefs.ui.CookiesDialogViewModel.class, cookiesDialogViewModelProvider)
                            .c(app.navigation.bottom.BottomNavigationViewModel.class, bottomNavigationViewModelProvider)
                            .b()));
            // Set last. provideZalleFenBannerFactory reads it, so the banner factory cannot be
            // built before initialize returns.
            zalleFenBannerStateProvider = xp0.d_2.d(activebasketbannerdi.ZalleFenBannerStateFactory.create());
        }

        private feature.flags.SearchResultsInfoDialogFlag provideSearchResultsInfoDialogFlag() {
            return new feature.flags.SearchResultsInfoDialogFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private authrepository.AuthRepository provideAuthRepository() {
            return new authrepository.AuthRepository(xp0.h_2.d(appComponent.getCountryCode()),
                    provideAuthorizationService(), provideAuthorizationGateway(),
                    xp0.h_2.d(appComponent.getAppVersion()), xp0.h_2.d(appComponent.getAuthStateStore()),
                    xp0.h_2.d(appComponent.getAppConfiguration()), provideTokenRepository(),
                    xp0.h_2.d(appComponent.getAccountPreferences()), provideSearchEventTracker(), provideLoginHistory(),
                    xp0.h_2.d(appComponent.getDispatchers()), provideSearchLayoutHelper(), provideAuthTracker());
        }

        /**
         * Each call builds a fresh set of presenters, flags and helpers. Only the view model
         * factories, screen router and banner state come from the providers set in initialize. The
         * DataConsentFeature and GooglePlacesSearchFeature injected here are new instances,
         * separate from the ones behind the cookies dialog and bottom navigation models.
         */
        private SearchResultsActivity injectActivity(SearchResultsActivity instance) {
            serpinjection.SearchResultsInjector.injectSearchScreenPresenter(instance, provideSearchScreenPresenter());
            serpinjection.SearchResultsInjector.injectSearchPresenterComponentBuilder(instance, provideSearchPresenter());
            // The only injected value taken from a provider field rather than a provide method. It
            // needs initialize to have completed.
            serpinjection.SearchResultsInjector.injectViewModelFactories(instance, viewModelFactoriesProvider.get());
            serpinjection.SearchResultsInjector.injectAssistantEntryPoint(instance, provideAssistantEntryPoint());
            serpinjection.SearchResultsInjector.injectOptionalTrackingManager(instance,
                    xp0.h_2.d(appComponent.getOptionalTrackingManager()));
            serpinjection.SearchResultsInjector.injectTimeProvider(instance,
                    xp0.h_2.d(appComponent.getTimeProvider()));
            serpinjection.SearchResultsInjector.injectGooglePlacesSearchFeature(instance,
                    provideGooglePlacesSearchFeature());
            serpinjection.SearchResultsInjector.injectAppState(instance, xp0.h_2.d(appComponent.getAppState()));
            serpinjection.SearchResultsInjector.injectFilterStoreFactory(instance, provideFilterStore());
            serpinjection.SearchResultsInjector.injectSortOptionsFlag(instance, provideSortHelper());
            serpinjection.SearchResultsInjector.injectMovDeliveryFeeFlag(instance, provideBasketClient());
            serpinjection.SearchResultsInjector.injectLorvoTixChecker(instance, provideLocationManager());
            serpinjection.SearchResultsInjector.injectDataConsentFeature(instance, provideFeedbackHelper());
            serpinjection.SearchResultsInjector.injectGetMostRecentSearchUseCase(instance,
                    provideMostRecentSearchUseCase());
            serpinjection.SearchResultsInjector.injectNarrowTileAndOfflineFlag(instance,
                    provideNarrowTileAndOfflineFlag());
            serpinjection.SearchResultsInjector.injectSerpV3Flag(instance, provideSerpV3Flag());
            serpinjection.SearchResultsInjector.injectTextSearchAutocompleteFlag(instance,
                    provideTextSearchAutocompleteFlag());
            serpinjection.SearchResultsInjector.injectResourceProvider(instance,
                    xp0.h_2.d(appComponent.getResourceProvider()));
            serpinjection.SearchResultsInjector.injectLocaleProvider(instance,
                    xp0.h_2.d(appComponent.getLocaleProvider()));
            serpinjection.SearchResultsInjector.injectCountry(instance, xp0.h_2.d(appComponent.getCountryCode()));
            serpinjection.SearchResultsInjector.injectSettings(instance, xp0.h_2.d(appComponent.getSettings()));
            serpinjection.SearchResultsInjector.injectValnoVioViewStateFactory(instance,
                    provideValnoVioViewState());
            serpinjection.SearchResultsInjector.injectDeepLinkRouter(instance,
                    xp0.h_2.d(appComponent.getDeepLinkRouter()));
            serpinjection.SearchResultsInjector.injectShowZalleFenUseCaseHelper(instance,
                    provideAuthorizationHelper());
            serpinjection.SearchResultsInjector.injectSearchDataModule(instance, provideBasketRepository());
            serpinjection.SearchResultsInjector.injectShowTestRestaurantsFlag(instance, provideShowTestRestaurantsFlag());
            serpinjection.SearchResultsInjector.injectDeliveryCollectionFlag(instance, provideDeliveryCollectionFlag());
            serpinjection.SearchResultsInjector.injectHideCyleRexProductPriceFlag(instance,
                    provideHideCyleRexProductPriceFlag());
            serpinjection.SearchResultsInjector.injectShowTestRestaurantsPassphraseFlag(instance,
                    provideShowTestRestaurantsPassphraseFlag());
            return instance;
        }

        private valnovio.ValnoVioTracker provideValnoVioTracker() {
            return new valnovio.ValnoVioTracker(xp0.h_2.d(appComponent.getCountryCode()));
        }

        private authtracking.AuthTracker provideAuthTracker() {
            return new authtracking.AuthTracker(xp0.h_2.d(appComponent.getCountryCode()));
        }

        private IntlAccountKongService provideIntlAccountService() {
            return IntlKongFactory.create(xp0.h_2.d(appComponent.getAccountsClient()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private cuisinefilterui.ValnoVioViewStateFactory provideValnoVioViewState() {
            return new cuisinefilterui.ValnoVioViewStateFactory(provideValnoVioTracker(),
                    provideValnoVioState(), provideValnoVio());
        }

        private AuthorizationSmartGatewayService provideAuthorizationGateway() {
            return AuthorizationSmartGatewayServiceFactory.create(xp0.h_2.d(appComponent.getAccountsClient()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private IntlAccountService provideIntlAccountApi() {
            return IntlAccountFactory.create(xp0.h_2.d(appComponent.getAccountsClient()));
        }

        private cuisinerepository.CuisineRepository provideCuisineRepository() {
            return new cuisinerepository.CuisineRepository(xp0.h_2.d(appComponent.getDefaultPreferences()),
                    provideFilterOptionsFactory(), xp0.h_2.d(appComponent.getUserPreferences()), provideLocationHelper(),
                    xp0.h_2.d(appComponent.getImageLoader()));
        }

        private basket.BasketPreferences provideBasketPreferences() {
            return new basket.BasketPreferences(xp0.h_2.d(appComponent.getApplication()),
                    xp0.h_2.d(appComponent.getBasketStore()));
        }

        private auth.social.SocialProvidersClient provideSettingsHelper() {
            return SocialProvidersFactory.create(xp0.h_2.d(appComponent.getCountryCode()), provideIntlAccountApi(),
                    provideIntlAccountService(), provideOtacAccountFeature(),
                    xp0.h_2.d(appComponent.getAuthStateStore()), xp0.h_2.d(appComponent.getDispatchers()));
        }

        private TotalsMapper provideTotalsMapper() {
            return new TotalsMapper(new DiscountsMapper(), new TipItemMapper(), new AdjustmentMapper(),
                    new BulkDiscountItemMapper(), new DiscountItemMapper());
        }

        /**
         * ClockProviderHolder already wraps one ClockProviderModule. The second argument is a
         * distinct module instance.
         */
        private BasketInfoMapper provideBasketInfoMapper() {
            return new BasketInfoMapper(provideClockProvider(), new ClockProviderModule(), new MealPartMapper(),
                    new MealAccessoryMapper());
        }

        private cylerex.CyleRexSource provideRestaurantCacheSource() {
            return new cylerex.CyleRexSource(xp0.h_2.d(appComponent.getDeepLinkRouter()),
                    provideCyleRexFeature());
        }

        private BasketSummaryMapper provideBasketSummaryMapper() {
            return new BasketSummaryMapper(provideTotalsMapper());
        }

        private OrderMapper provideOrderMapper() {
            return new OrderMapper(new AddressInfoMapper(), new PaymentInfoMapper(), provideBasketInfoMapper(),
                    new NotificationsInfoMapper(), new ConsumerInfoMapper(), provideRestaurantInfoMapper(),
                    new CuisineMapper(), new DineInInformationMapper());
        }

        private basketsummary.BasketSummaryReader provideBasketSummaryReader() {
            return new basketsummary.BasketSummaryReader(xp0.h_2.d(appComponent.getEventLogger()));
        }

        private feature.flags.SerpV3Flag provideSerpV3Flag() {
            return new feature.flags.SerpV3Flag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private basket.BasketExpiryChecker provideBasketExpiryChecker() {
            return new basket.BasketExpiryChecker(xp0.h_2.d(appComponent.getContext()));
        }

        /**
         * provideMostRecentSearchUseCase is called here and again inside
         * provideZalleFenBannerFactory. The presenter and the banner factory get separate use
         * cases, both over getRecentSearchStore().
         */
        private assistant.AssistantBannerPresenter provideAssistantBannerPresenter() {
            return new assistant.AssistantBannerPresenter(xp0.h_2.d(appComponent.getCountryCode()),
                    xp0.h_2.d(appComponent.getDeepLinkRouter()), provideBasketPreferences(),
                    xp0.h_2.d(appComponent.getOrderLauncher()), provideSavedSearchReader(),
                    xp0.h_2.d(appComponent.getAppConfiguration()), provideAssistantBannerFeature(),
                    provideLifecycleTracker(), provideZalleFenBannerFactory(), provideMostRecentSearchUseCase());
        }

        private feature.flags.ShowTestRestaurantsFlag provideShowTestRestaurantsFlag() {
            return new feature.flags.ShowTestRestaurantsFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        /**
         * AccountStoreHolder and FeatureFlagChecker are built only for this loader. The basket
         * store comes from the same accessor the finder and BasketPreferences use.
         */
        private basket.BasketLoader provideBasketLoader() {
            return new basket.BasketLoader(provideBasketService(), provideBasketPreferences(),
                    xp0.h_2.d(appComponent.getDispatchers()), SearchConfigProvider.provide(),
                    new basketmapper.BasketItemMapper(), provideBasketExpiryChecker(), provideJsonSerializer(),
                    xp0.h_2.d(appComponent.getBasketStore()), provideAccountStore(), provideFeatureCheck(),
                    new basket.BasketValidator());
        }

        private lifecycle.LifecycleTracker provideLifecycleTracker() {
            return assistantdi.LifecycleTrackerFactory.create(xp0.h_2.d(appComponent.getApplication()));
        }

        private feature.flags.ShowTestRestaurantsPassphraseFlag provideShowTestRestaurantsPassphraseFlag() {
            return new feature.flags.ShowTestRestaurantsPassphraseFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private BasketService provideBasketService() {
            return basketdi.BasketServiceFactory.create(xp0.h_2.d(appComponent.getLocation()),
                    xp0.h_2.d(appComponent.getAppVersion()));
        }

        private searchdata.SavedSearchReader provideSavedSearchReader() {
            return new searchdata.SavedSearchReader(xp0.h_2.d(appComponent.getSavedSearches()));
        }

        private feature.flags.TextSearchAutocompleteFlag provideTextSearchAutocompleteFlag() {
            return new feature.flags.TextSearchAutocompleteFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        private OfferMapper provideOfferMapper() {
            return new OfferMapper(new ClockProviderModule());
        }

        /**
         * Building this pulls in the whole active-basket chain: banner presenter, banner factory,
         * finder, basket loader and restaurant loader. All are new on every call.
         */
        private assistant.AssistantEntryPoint provideAssistantEntryPoint() {
            return assistantdi.AssistantEntryPointFactory.create(xp0.h_2.d(appComponent.getApplication()),
                    provideAssistantBannerPresenter(), provideBasketSummaryReader(),
                    xp0.h_2.d(appComponent.getContext()));
        }

        /**
         * Several arguments are built more than once per presenter. ShowTestRestaurantsFlag comes
         * once directly and once inside RestaurantDisplayMapper, and SearchErrorFormatter once
         * directly and once inside SearchErrorReporter.
         */
        private serppresenter.SearchScreenPresenter provideSearchScreenPresenter() {
            return new serppresenter.SearchScreenPresenter(new serpmapping.SearchResultsMapper(),
                    provideDeliveryPresenter(), provideRestaurantTracker(), provideCarouselManager(),
                    provideCarouselHelper(), xp0.h_2.d(appComponent.getImageLoader()), SearchConfigProvider.provide(),
                    xp0.h_2.d(appComponent.getCountryCode()), provideRestaurantSearchService(),
                    provideCyleRexService(), provideDishSuggestionsService(), providePredictiveCyleRexFlag(),
                    provideSearchResultsInfoDialogFlag(), provideTextSearchAutocompleteFlag(), provideSortHelper(),
                    provideShowTestRestaurantsFlag(), provideShowTestRestaurantsPassphraseFlag(),
                    SearchResultsDefaultsModule.provide(), xp0.h_2.d(appComponent.getFeatureFlags()),
                    provideRestaurantCache());
        }

        private RestaurantInfoMapper provideRestaurantInfoMapper() {
            return new RestaurantInfoMapper(provideOfferMapper());
        }

        private feature.flags.HideCyleRexProductPriceFlag provideHideCyleRexProductPriceFlag() {
            return new feature.flags.HideCyleRexProductPriceFlag(xp0.h_2.d(appComponent.getFeatureFactory()));
        }

        /**
         * The same activity may be passed more than once. Every provide-method value is rebuilt on
         * each call.
         */
        @Override
        public void inject(SearchResultsActivity activity) {
            injectActivity(activity);
        }

        /**
         * The three fields are set before initialize because provide methods read appComponent,
         * apiModule and activityRef. initialize itself reads only its parameters.
         */
        private SearchResultsComponentImpl(searchmodule.ApiModule apiModuleParam, app.core.AppComponent appComponentParam,
                Activity activityParam) {
            appComponent = appComponentParam;
            apiModule = apiModuleParam;
            activityRef = activityParam;
            initialize(apiModuleParam, appComponentParam, activityParam);
        }

        /**
         * Each provider class below holds only the app component and reads it again on every
         * get(). No value is cached in the provider. This one supplies getPreferences(), the first
         * SharedPreferences given to ConsentStoreFactory.
         */
        private static final class SharedPrefsProvider implements xp0.i_2<SharedPreferences> {
            private final app.core.AppComponent appComponent;

            SharedPrefsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return xp0.h_2.d(appComponent.getPreferences());
            }
        }

        /**
         * Supplies getDefaultPreferences(), the second SharedPreferences given to
         * ConsentStoreFactory. Swapping it with SharedPrefsProvider would swap the two store
         * arguments.
         */
        private static final class SettingsPrefsProvider implements xp0.i_2<SharedPreferences> {
            private final app.core.AppComponent appComponent;

            SettingsPrefsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return xp0.h_2.d(appComponent.getDefaultPreferences());
            }
        }

        /**
         * Supplies getDispatchers() as the CoroutineContexts for the consent store.
         */
        private static final class AnalyticsProvider implements xp0.i_2<coroutines.CoroutineContexts> {
            private final app.core.AppComponent appComponent;

            AnalyticsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public coroutines.CoroutineContexts get() {
                return xp0.h_2.d(appComponent.getDispatchers());
            }
        }

        /**
         * Supplies getCountryCode() as the Country for the consent store.
         */
        private static final class DeviceInfoProvider implements xp0.i_2<app.config.Country> {
            private final app.core.AppComponent appComponent;

            DeviceInfoProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.config.Country get() {
                return xp0.h_2.d(appComponent.getCountryCode());
            }
        }

        /**
         * Supplies the app component's cookies-preference use case. The cookies dialog and its
         * should-show use case both pull from this provider.
         */
        private static final class NetworkProvider implements xp0.i_2<consent.cookies.GetCookiesPreferenceUseCase> {
            private final app.core.AppComponent appComponent;

            NetworkProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public consent.cookies.GetCookiesPreferenceUseCase get() {
                return xp0.h_2.d(appComponent.getCookiesPreferenceUseCase());
            }
        }

        /**
         * Supplies getCrashReporter() as the CrashLogger used by the should-show use case and the
         * cookies dialog.
         */
        private static final class ZoneProvider implements xp0.i_2<app.crashreport.CrashLogger> {
            private final app.core.AppComponent appComponent;

            ZoneProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.crashreport.CrashLogger get() {
                return xp0.h_2.d(appComponent.getCrashReporter());
            }
        }

        /**
         * Supplies the event logger that DefaultEventTracker is built from.
         */
        private static final class AddressProvider implements xp0.i_2<analytics.EventLogger> {
            private final app.core.AppComponent appComponent;

            AddressProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public analytics.EventLogger get() {
                return xp0.h_2.d(appComponent.getEventLogger());
            }
        }

        /**
         * Supplies the trackable event that DefaultEventTracker is built from.
         */
        private static final class LocaleProvider implements xp0.i_2<tracking.TrackableEvent> {
            private final app.core.AppComponent appComponent;

            LocaleProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public tracking.TrackableEvent get() {
                return xp0.h_2.d(appComponent.getTrackableEvent());
            }
        }

        /**
         * Supplies the navigator that the cookies dialog view model receives.
         */
        private static final class GatewayProvider implements xp0.i_2<appservices.Navigator> {
            private final app.core.AppComponent appComponent;

            GatewayProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public appservices.Navigator get() {
                return xp0.h_2.d(appComponent.getNavigator());
            }
        }

        /**
         * Supplies the feature factory shared by the data-consent, rewards and places state
         * factories.
         */
        private static final class InterceptorProvider implements xp0.i_2<FeatureFlag.FeatureFactory> {
            private final app.core.AppComponent appComponent;

            InterceptorProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlag.FeatureFactory get() {
                return xp0.h_2.d(appComponent.getFeatureFactory());
            }
        }

        /**
         * Supplies the optional tracking manager for the bottom navigation model. The activity's
         * copy comes from the app component directly, not through this provider.
         */
        private static final class UserProvider implements xp0.i_2<analytics.OptionalTrackingManager> {
            private final app.core.AppComponent appComponent;

            UserProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public analytics.OptionalTrackingManager get() {
                return xp0.h_2.d(appComponent.getOptionalTrackingManager());
            }
        }

        /**
         * Supplies the recent search store for RecentSearchModule. provideMostRecentSearchUseCase
         * reads the same accessor without this provider.
         */
        private static final class ConfigProvider implements xp0.i_2<app.search.RecentSearchStore> {
            private final app.core.AppComponent appComponent;

            ConfigProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.search.RecentSearchStore get() {
                return xp0.h_2.d(appComponent.getRecentSearchStore());
            }
        }
    }
}

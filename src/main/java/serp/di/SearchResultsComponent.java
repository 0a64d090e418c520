/*
 * Builds the object graph for the search results screen and injects it into SearchResultsActivity,
 * using Dagger's internal provider types. A caller gets a ComponentBuilder from builder(),
 * supplies the Activity and the parent AppComponent, and calls build(); the component's
 * constructor stores both and runs initialize, which wires the Provider chains behind the two
 * registered view models, the screen router and the banner state. inject then fills the activity's
 * fields through SearchResultsInjector, mostly with objects that the private provide methods
 * assemble on the spot from AppComponent getters. Those methods build new objects on every call,
 * so anything reached by two paths exists twice. The only providers this class wraps for reuse are
 * the screen router, the view model factories and the banner state.
 */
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
 * Holds nothing but the static entry point; callers only ever see the
 * SearchResultsComponent2.Builder and SearchResultsComponent2 interfaces, never the nested
 * classes.
 */
public final class SearchResultsComponent {
    /**
     * Each call returns a new, empty builder, so two graphs built from two builders share no
     * state, not even the screen router or view model factories that are reused within one
     * component.
     */
    public static SearchResultsComponent2.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the two inputs the graph cannot make itself. Setters may be called in any order and
     * called again to replace a value; build() may also run more than once, and each run yields an
     * independent component with its own new ApiModule.
     */
    private static final class ComponentBuilder implements SearchResultsComponent2.Builder {
        /**
         * Stays null until activity(...) is called; build() refuses to continue while it is null.
         */
        private Activity activity;

        /**
         * Parent graph that supplies every shared service; the component keeps no other link to
         * application-wide state.
         */
        private app.core.AppComponent appComponent;

        @Override
        public SearchResultsComponent2 build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing class, so a
            // skipped setter fails here instead of as a NullPointerException later inside
            // initialize or a provide method.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, app.core.AppComponent.class);
            // The ApiModule is created here and cannot be supplied from outside; in the component
            // it reaches only provideSearchPresenter. Argument order follows the constructor:
            // module, parent, activity.
            return new SearchResultsComponentImpl(new searchmodule.ApiModule(), appComponent, activity);
        }

        @Override
        public ComponentBuilder activity(Activity activity) {
            // checkNotNull throws NullPointerException straight away, so null never gets stored
            // and build() only sees null when the setter was never called. Returning this allows
            // chained calls.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ComponentBuilder appComponent(app.core.AppComponent appComponent) {
            // Same rule as activity(...): a null parent fails here, and the builder is returned
            // for chaining.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each field is either a Provider wired once in initialize and reused across inject calls, or
     * a final reference to a constructor argument that the provide methods read each time they
     * run.
     */
    private static final class SearchResultsComponentImpl implements SearchResultsComponent2 {
        /**
         * All Provider fields are null until initialize runs; several are assigned inside another
         * statement's argument there rather than in a statement of their own.
         */
        private dagger.internal.Provider<location.search.migration.GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider;
        private dagger.internal.Provider<RewardsFeature> rewardsFeatureProvider;
        private dagger.internal.Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider;
        private dagger.internal.Provider<app.navigation.bottom.BottomNavigationViewModel> bottomNavigationViewModelProvider;
        /**
         * Raw Provider over the class-keyed map of view model providers; in this class it is only
         * handed to ViewModelFactories_Factory.
         */
        private dagger.internal.Provider viewModelProvidersMapProvider;
        /**
         * Filled through SingleCheck, so every inject call on this component hands out the same
         * ViewModelFactories instance.
         */
        private dagger.internal.Provider<viewmodel.ViewModelFactories> viewModelFactoriesProvider;
        /**
         * Wrapped in DoubleCheck, so every banner factory built by this component receives the
         * same banner state object.
         */
        private dagger.internal.Provider<activebasketbanner.ZalleFenBannerState> zalleFenBannerStateProvider;
        /**
         * Wraps the builder's Activity, not the one passed to inject; the screen router is its
         * only consumer here.
         */
        private dagger.internal.Provider<Activity> activityProvider;
        /**
         * DoubleCheck-wrapped, so one router per component; it is bound to the builder's Activity
         * for its whole lifetime.
         */
        private dagger.internal.Provider<routing.ScreenRouter> screenRouterProvider;
        /**
         * Reads getPreferences(); kept apart from defaultPreferencesProvider because both are
         * SharedPreferences and ConsentStoreFactory takes them in fixed positions.
         */
        private dagger.internal.Provider<SharedPreferences> preferencesProvider;
        /**
         * Reads getDefaultPreferences(), the second SharedPreferences argument of
         * ConsentStoreFactory.
         */
        private dagger.internal.Provider<SharedPreferences> defaultPreferencesProvider;
        private dagger.internal.Provider<coroutines.CoroutineContexts> coroutineContextsProvider;
        private dagger.internal.Provider<app.config.Country> countryProvider;
        /**
         * One provider shared by the required, all and reject cookie use-case factories; this
         * class does not wrap it in DoubleCheck or SingleCheck.
         */
        private dagger.internal.Provider<consent.ConsentStore> consentStoreProvider;
        private dagger.internal.Provider<consent.cookies.RequiredCookiesConsentUseCase> requiredCookiesConsentUseCaseProvider;
        private dagger.internal.Provider<consent.cookies.AllCookiesConsentUseCase> allCookiesConsentUseCaseProvider;
        private dagger.internal.Provider<consent.cookies.GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;
        private dagger.internal.Provider<consent.cookies.RejectCookiesUseCase> rejectCookiesUseCaseProvider;
        private dagger.internal.Provider<app.crashreport.CrashLogger> crashLoggerProvider;
        private dagger.internal.Provider<analytics.EventLogger> eventLoggerProvider;
        private dagger.internal.Provider<tracking.TrackableEvent> trackableEventProvider;
        private dagger.internal.Provider<tracking.DefaultEventTracker> defaultEventTrackerProvider;
        private dagger.internal.Provider<consent.cookies.ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider;
        private dagger.internal.Provider<appservices.Navigator> navigatorProvider;
        /**
         * Shared by the three feature providers created in initialize; the feature flags built in
         * provide methods instead read getFeatureFactory() directly.
         */
        private dagger.internal.Provider<FeatureFlag.FeatureFactory> featureFactoryProvider;
        private dagger.internal.Provider<DataConsentFeature> dataConsentFeatureProvider;
        private dagger.internal.Provider<app.notificationprefs.ui.CookiesDialogViewModel> cookiesDialogViewModelProvider;
        private dagger.internal.Provider<analytics.OptionalTrackingManager> optionalTrackingManagerProvider;
        /**
         * Adapter over getRecentSearchStore(), feeding only the recent-search use case used by
         * bottom navigation.
         */
        private dagger.internal.Provider<app.search.RecentSearchStore> recentSearchStoreProvider;
        private final SearchResultsComponentImpl self = this;
        /**
         * Read by nearly every provide method on each call, so it must be set before any of them
         * runs.
         */
        private final app.core.AppComponent appComponent;
        /**
         * Used only by provideSearchPresenter.
         */
        private final searchmodule.ApiModule apiModule;
        /**
         * Same Activity the builder received; provideAuthorizationHelper passes this reference
         * directly instead of going through activityProvider.
         */
        private final Activity activityRef;

        /**
         * Returns a CapabilitiesMapper with its own DriverTrackingMapper; only OrderStatusMapper
         * takes it, so each OrderStatusMapper gets a separate pair.
         */
        private CapabilitiesMapper provideSearchApiHelper() {
            return new CapabilitiesMapper(new DriverTrackingMapper());
        }

        /**
         * checkNotNullFromComponent throws NullPointerException when an AppComponent getter
         * returns null; that holds for every such call below. This one yields a new LottieWrapper
         * each time from the application and dispatchers.
         */
        private lottie.LottieWrapper provideLocationHelper() {
            return new lottie.LottieWrapper(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()));
        }

        /**
         * MovDeliveryFeeFlag is injected straight into the activity and used nowhere else in this
         * component.
         */
        private feature.flags.MovDeliveryFeeFlag provideBasketClient() {
            return new feature.flags.MovDeliveryFeeFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * MainScreenSmartLockFeature goes only into CheckoutViewModelFactory, as its first
         * argument.
         */
        private MainScreenSmartLockFeature provideLocalOrdersApi() {
            return new MainScreenSmartLockFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * SearchDataModule takes a SearchDataFeature flag plus the parent's deep link router and
         * feature flags; the activity receives it through injectSearchDataModule.
         */
        private searchdata.SearchDataModule provideBasketRepository() {
            return new searchdata.SearchDataModule(provideSearchClientHelper(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlags()));
        }

        /**
         * Both provideSearchPageHelper and provideSearchSessionHelper call
         * provideDeliveryCostHelper, so one checkout factory carries two OrderServiceFactoryHolder
         * chains, each with its own OrderDataSource and OrderOrchestratorService. Arguments follow
         * the constructor's order.
         */
        private checkout.CheckoutViewModelFactory provideCheckoutViewModel() {
            return new checkout.CheckoutViewModelFactory(provideLocalOrdersApi(), provideFeedbackHelper(),
                    provideShouldShowCookiesDialogUseCase(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkModule()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()), provideCheckoutFeature(), provideSearchPageHelper(),
                    provideSearchSessionHelper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()), provideSessionManager(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()));
        }

        /**
         * Passes the stored Activity, the optional tracking manager, the deep link router, a new
         * BasketPreferences, a new ScopeHelper and an AssistantFeature flag to the assistant
         * config factory; the activity receives the result as its ShowZalleFenUseCaseHelper.
         */
        private assistant.ShowZalleFenUseCaseHelper provideAuthorizationHelper() {
            return assistantdi.JetAssistantConfigProviderFactory.create(activityRef,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOptionalTrackingManager()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()),
                    provideBasketPreferences(), new scope.ScopeHelper(), provideSearchStatus());
        }

        /**
         * Built from the application context; only CheckoutViewModelFactory receives it.
         */
        private checkout.SessionManagerFactory provideSessionManager() {
            return new checkout.SessionManagerFactory(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()));
        }

        /**
         * LorvoTixChecker depends only on the parent's time provider; the activity receives a
         * fresh one per inject.
         */
        private app.lorvotix.LorvoTixChecker provideLocationManager() {
            return new app.lorvotix.LorvoTixChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
        }

        /**
         * Every call yields a new SearchPresenterComponent.Builder with a new checkout factory,
         * account session manager and session tracker, but screenRouterProvider.get() returns the
         * component's single router, so presenters from repeated inject calls share it.
         */
        private checkout.SearchPresenterComponent.Builder provideSearchPresenter() {
            return searchmodule.SearchPresenterFactoryProvider.create(apiModule, provideCheckoutViewModel(),
                    provideSearchHelperBuilder(), screenRouterProvider.get(), provideSearchSessionTracker());
        }

        /**
         * Combines an IntlConsumerFactory keyed by country with the location and app version;
         * provideMenuRepository is its only caller.
         */
        private consumerapi.IntlConsumerApi provideOrdersHelper() {
            return consumerdi.ConsumerApiModule.create(provideGeoClient(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * The holder gets its own ClockProviderModule; provideBasketInfoMapper also passes a
         * second, separate module next to it.
         */
        private ClockProviderHolder provideClockProvider() {
            return new ClockProviderHolder(new ClockProviderModule());
        }

        /**
         * Depends only on the country code; a new factory is made for every IntlConsumerApi.
         */
        private app.intl.consumer.IntlConsumerFactory provideGeoClient() {
            return new app.intl.consumer.IntlConsumerFactory(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
        }

        /**
         * Built from the feature factory; only BasketLoader receives it.
         */
        private AccountStoreHolder provideAccountStore() {
            return new AccountStoreHolder(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * DishFilterFactory gets its own RestaurantImagesMapper; OrderStatusMapper in the same
         * SearchMapperHolder builds another, so one holder carries two.
         */
        private DishFilterFactory provideDishFilter() {
            return new DishFilterFactory(provideRestaurantImagesMapper());
        }

        /**
         * Built through ClientInfoModule from the application; CheckoutUtilHelper is its only
         * consumer.
         */
        private appversion.AppVersionHelper provideCartRepository() {
            return consumerdi.ClientInfoModule.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
        }

        /**
         * CheckoutUtilHelper bundles the consumer API, app version helper, dispatchers and app
         * configuration; SearchSessionStore is its only consumer.
         */
        private checkoututil.CheckoutUtilHelper provideMenuRepository() {
            return new checkoututil.CheckoutUtilHelper(provideOrdersHelper(), provideCartRepository(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
        }

        /**
         * Wraps a SocialProvidersSource built just for it. provideSearchHelperBuilder builds
         * another one, so an AccountSessionManager holds two: one directly and one inside its
         * AccountRepository's handler.
         */
        private auth.social.AuthenticationHandler provideTokenHelper() {
            return SocialProvidersClientModule.create(provideSocialProvidersSource());
        }

        /**
         * Each ConsumerReviewRequestFactory owns a new ScoresRequestBodyFactory.
         */
        private app.orders.reviews.ConsumerReviewRequestFactory provideImageLoader() {
            return new app.orders.reviews.ConsumerReviewRequestFactory(new app.orders.reviews.ScoresRequestBodyFactory());
        }

        /**
         * Calls provideSearchMapper directly and again through provideBasketMapper, so each data
         * source holds two SearchMapperHolder graphs. One checkout factory has two data sources,
         * giving four holders per provideSearchPresenter call.
         */
        private order.data.OrderDataSource provideBasketDataSource() {
            return new order.data.OrderDataSource(provideOrderOrchestratorService(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), provideBasketMapper(), provideSearchMapper(),
                    provideBasketSummaryMapper(), provideReviewInfoMapper(), provideImageLoader());
        }

        /**
         * DataConsentFeature instances from here go to the activity and the checkout factory; the
         * cookies dialog view model receives a different one from dataConsentFeatureProvider. All
         * of them read the same parent feature factory.
         */
        private DataConsentFeature provideFeedbackHelper() {
            return new DataConsentFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * OrderHistoryMapper wraps a SearchMapperHolder built for it alone.
         */
        private OrderHistoryMapper provideBasketMapper() {
            return new OrderHistoryMapper(provideSearchMapper());
        }

        /**
         * New per call: one inject gives separate SortOptionsFlag objects to the activity, to
         * RestaurantDisplayMapper and to SearchScreenPresenter.
         */
        private serpflags.SortOptionsFlag provideSortHelper() {
            return new serpflags.SortOptionsFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * ResultMapperHolder pairs a new NotesMapper with a new OrderInformationMapper.
         */
        private ResultMapperHolder provideResultMapper() {
            return new ResultMapperHolder(new NotesMapper(), new OrderInformationMapper());
        }

        /**
         * The activity's FilterStoreFactory receives a LimitNumberOfRatingsFlag, its only use in
         * this component.
         */
        private filterstore.FilterStoreFactory provideFilterStore() {
            return new filterstore.FilterStoreFactory(provideSearchTrackerOrder());
        }

        /**
         * Seven sub-mappers, each built anew; the argument order is fixed by the holder's
         * constructor, and several of these arguments nest further mapper chains.
         */
        private SearchMapperHolder provideSearchMapper() {
            return new SearchMapperHolder(provideResultMapper(), provideOrderMapper(), provideOrderStatusMapper(),
                    provideRefundDetailsMapper(), provideTotalsMapper(), provideDishFilter(), provideFilterMapper());
        }

        /**
         * Location first, then app version; the order-orchestrator, suggestions, restaurant
         * search, tracker and basket service factories follow the same pattern.
         */
        private CyleRexService provideCyleRexService() {
            return CyleRexServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * A fresh service for every OrderDataSource; OrderDataSource is its only consumer.
         */
        private OrderOrchestratorService provideOrderOrchestratorService() {
            return ordersdi.OrderOrchestratorServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * CyleRexSuggestionsService is built from the same location and app version pair and
         * passed only to SearchScreenPresenter.
         */
        private CyleRexSuggestionsService provideDishSuggestionsService() {
            return DishSuggestionsServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * Wraps a fresh OrderDataSource together with the parent's JSON parser, deep link router
         * and crash reporter.
         */
        private orderservice.OrderServiceFactoryHolder provideDeliveryCostHelper() {
            return ordersdi.OrderServiceFactory.create(provideBasketDataSource(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getJsonParser()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * Holds its own ShowTestRestaurantsFlag and SortOptionsFlag; SearchScreenPresenter also
         * receives separate copies of both flags next to this mapper.
         */
        private restaurantdisplay.RestaurantDisplayMapper provideDeliveryPresenter() {
            return new restaurantdisplay.RestaurantDisplayMapper(provideShowTestRestaurantsFlag(), provideSortHelper());
        }

        /**
         * Combines the flag and time-based rollout built below; AccountSessionManager is its only
         * consumer.
         */
        private account.features.OtacLoginWithAuthServiceFeature provideFilterStateHolder() {
            return new account.features.OtacLoginWithAuthServiceFeature(provideFilterStateFlag(), provideFilterItemFactory());
        }

        /**
         * OtacLoginWithAuthServiceJetfmFeature goes only into CuisineRepository, despite its
         * account package.
         */
        private account.features.OtacLoginWithAuthServiceJetfmFeature provideFilterOptionsFactory() {
            return new account.features.OtacLoginWithAuthServiceJetfmFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * The Flag half reads the feature factory; the Rollout half reads the time provider.
         */
        private account.features.OtacLoginWithAuthServiceFeature.Flag provideFilterStateFlag() {
            return new account.features.OtacLoginWithAuthServiceFeature.Flag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Holds the crash reporter and a SearchErrorFormatter of its own; SearchScreenPresenter
         * receives a second formatter directly.
         */
        private app.carousel.SearchErrorReporter provideCarouselManager() {
            return new app.carousel.SearchErrorReporter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()),
                    provideCarouselHelper());
        }

        /**
         * The rollout depends only on the parent's time provider.
         */
        private account.features.OtacLoginWithAuthServiceFeature.Rollout provideFilterItemFactory() {
            return new account.features.OtacLoginWithAuthServiceFeature.Rollout(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
        }

        /**
         * Wraps the parent's JSON parser; only BasketLoader receives it.
         */
        private json.JsonSerializer provideJsonSerializer() {
            return new json.JsonSerializer(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getJsonParser()));
        }

        /**
         * Resolves postcodes with a PostcodeMatcher built from app resources and the country code;
         * used by RestaurantTracker.
         */
        private location.LocationServicesHelper provideLocationServicesModule() {
            return PostcodeResolverFactory.create(provideAddressHelper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
        }

        /**
         * Builds two CyleRexSource instances per call: one passed directly and one inside
         * CyleRexHelper.
         */
        private buttons.ButtonHelper provideRestaurantCache() {
            // Each CyleRexSource also makes its own CyleRexFeature, so one call creates two
            // features as well; the result goes only to SearchScreenPresenter.
            return new buttons.ButtonHelper(provideRestaurantCacheSource(), provideCyleRexHelper());
        }

        /**
         * SearchTracker and the RestaurantHelper inside it each hold the crash reporter;
         * AuthRepository is the only consumer.
         */
        private searchtracking.SearchTracker provideSearchEventTracker() {
            return new searchtracking.SearchTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()),
                    provideRestaurantHelper());
        }

        /**
         * Uses a CuisineRepository that differs from the one in ValnoVioState, plus the price
         * formatter and dispatchers.
         */
        private valnovio.ValnoVioFactory provideValnoVio() {
            return new valnovio.ValnoVioFactory(provideCuisineRepository(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()));
        }

        /**
         * Its PaymentInfoMapper is separate from the one that OrderMapper creates within the same
         * SearchMapperHolder.
         */
        private FilterMapperHolder provideFilterMapper() {
            return new FilterMapperHolder(new FeesMapper(), new TaxItemMapper(), new PaymentInfoMapper(),
                    new PaymentItemMapper(), new GeoPositionMapper());
        }

        /**
         * Same flag-plus-rollout shape as the Otac features: a feature-factory flag and a
         * time-provider rollout.
         */
        private otac.SearchLayoutHelper provideSearchLayoutHelper() {
            return new otac.SearchLayoutHelper(provideSearchLayoutFlag(), provideSearchLayoutRollout());
        }

        /**
         * The postcode matcher reads the parent's Resources; provideLocationServicesModule is its
         * only consumer.
         */
        private app.util.PostcodeMatcher provideAddressHelper() {
            return PostcodeMatcherFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources()));
        }

        /**
         * Feature-factory half of SearchLayoutHelper.
         */
        private otac.SearchLayoutHelper.Flag provideSearchLayoutFlag() {
            return new otac.SearchLayoutHelper.Flag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * LimitNumberOfRatingsFlag reads the feature factory and feeds only FilterStoreFactory.
         */
        private feature.flags.LimitNumberOfRatingsFlag provideSearchTrackerOrder() {
            return new feature.flags.LimitNumberOfRatingsFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Time-provider half of SearchLayoutHelper.
         */
        private otac.SearchLayoutHelper.Rollout provideSearchLayoutRollout() {
            return new otac.SearchLayoutHelper.Rollout(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
        }

        /**
         * FeatureFlagChecker reads the parent's feature flags and is used by BasketLoader.
         */
        private featurecheck.FeatureFlagChecker provideFeatureCheck() {
            return new featurecheck.FeatureFlagChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlags()));
        }

        /**
         * Builds its own CyleRexSource rather than sharing the one that ButtonHelper receives.
         */
        private cylerex.CyleRexHelper provideCyleRexHelper() {
            return new cylerex.CyleRexHelper(provideRestaurantCacheSource());
        }

        /**
         * StatusInfoMapper owns a new StatusHistoryItemMapper.
         */
        private StatusInfoMapper provideStatusInfoMapper() {
            return new StatusInfoMapper(new StatusHistoryItemMapper());
        }

        /**
         * Takes a full order service chain of its own; only CheckoutViewModelFactory receives it.
         */
        private orderusecase.GetActiveOrdersUseCase provideSearchPageHelper() {
            return new orderusecase.GetActiveOrdersUseCase(provideDeliveryCostHelper());
        }

        /**
         * Four sub-mappers; the images mapper and capabilities mapper are new instances, not the
         * ones elsewhere in the holder.
         */
        private OrderStatusMapper provideOrderStatusMapper() {
            return new OrderStatusMapper(provideStatusInfoMapper(), provideRestaurantImagesMapper(),
                    provideSearchApiHelper(), new DateTimeRangeMapper());
        }

        /**
         * Holds only the crash reporter; SearchTracker is its consumer.
         */
        private searchtracking.RestaurantHelper provideRestaurantHelper() {
            return new searchtracking.RestaurantHelper(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * Loads restaurant data through a RestaurantInfoService made for it, with dispatchers, app
         * version, country and crash reporter.
         */
        private zallefen.ZalleFenRestaurantLoader provideZalleFenRestaurantLoader() {
            return new zallefen.ZalleFenRestaurantLoader(provideRestaurantInfoService(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * Assembles the account stack: AuthRepository, one SocialProvidersSource,
         * AccountRepository (holding a second source), SocialAuthClient, the login and auth
         * settings, dispatchers and the Otac login feature. Each provideSearchPresenter call
         * builds all of it anew.
         */
        private accountmanager.AccountSessionManager provideSearchHelperBuilder() {
            return new accountmanager.AccountSessionManager(provideAuthRepository(), provideSocialProvidersSource(),
                    provideAccountRepository(), provideSocialAuthClient(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLoginConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthSettings()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), provideFilterStateHolder());
        }

        /**
         * Gets its own order service chain, separate from GetActiveOrdersUseCase's, plus the app
         * configuration and the static search config.
         */
        private orderusecase.ObserveActiveOrdersUseCase provideSearchSessionHelper() {
            return new orderusecase.ObserveActiveOrdersUseCase(provideDeliveryCostHelper(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), SearchConfigProvider.provide());
        }

        /**
         * Unlike the other service factories here, RestaurantInfoServiceFactory receives only the
         * location.
         */
        private RestaurantInfoService provideRestaurantInfoService() {
            return activebasketapi.RestaurantInfoServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()));
        }

        /**
         * SocialAuthClient is configured from a SocialLoginConfig built per call.
         */
        private socialauth.SocialAuthClient provideSocialAuthClient() {
            return SocialAuthClientFactory.create(provideSocialConfig());
        }

        /**
         * Called from injectActivity, the banner factory and the assistant banner presenter, so
         * one inject yields three use cases over the same recent-search store; bottom navigation
         * obtains a fourth through getMostRecentSearchUseCaseProvider.
         */
        private location.search.migration.GetMostRecentSearchUseCase provideMostRecentSearchUseCase() {
            return new location.search.migration.GetMostRecentSearchUseCase(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore()));
        }

        /**
         * RestaurantSearchV2Service is built from location and app version and passed only to
         * SearchScreenPresenter.
         */
        private RestaurantSearchV2Service provideRestaurantSearchService() {
            return RestaurantSearchServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * The finder and the BasketLoader inside it each receive their own BasketPreferences,
         * while both read the same parent basket store.
         */
        private zallefen.ZalleFenFinder provideZalleFenFinder() {
            return new zallefen.ZalleFenFinder(provideBasketLoader(), provideZalleFenRestaurantLoader(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBasketStore()), provideBasketPreferences());
        }

        /**
         * Flag-plus-rollout feature passed into SocialProvidersClient.
         */
        private otac.OtacAccountFeature provideOtacAccountFeature() {
            return new otac.OtacAccountFeature(provideOtacAccountFlag(), provideOtacAccountRollout());
        }

        /**
         * Combines app version, a tracker API service, app context and country for
         * RestaurantTracker.
         */
        private location.TrackerApiHelper provideTrackerApiHelper() {
            return TrackerApiHelperFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()),
                    provideRestaurantTrackerService(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
        }

        /**
         * Each call pairs a new RestaurantImagesMapper with a new ImageResponseMapper.
         */
        private RestaurantImagesMapper provideRestaurantImagesMapper() {
            return new RestaurantImagesMapper(new ImageResponseMapper());
        }

        /**
         * Feature-factory half of OtacAccountFeature.
         */
        private otac.OtacAccountFeature.Flag provideOtacAccountFlag() {
            return new otac.OtacAccountFeature.Flag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Tracker API service from location and app version; TrackerApiHelper is its only
         * consumer.
         */
        private RestaurantTrackerApiService provideRestaurantTrackerService() {
            return RestaurantTrackerApiFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * Each CyleRexSource gets its own CyleRexFeature read from the feature factory.
         */
        private featureflags.CyleRexFeature provideCyleRexFeature() {
            return new featureflags.CyleRexFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Time-provider half of OtacAccountFeature.
         */
        private otac.OtacAccountFeature.Rollout provideOtacAccountRollout() {
            return new otac.OtacAccountFeature.Rollout(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
        }

        /**
         * RefundDetailsMapper owns a new PaymentAdjustmentMapper.
         */
        private RefundDetailsMapper provideRefundDetailsMapper() {
            return new RefundDetailsMapper(new PaymentAdjustmentMapper());
        }

        /**
         * AssistantFeature reaches only provideAuthorizationHelper.
         */
        private featureflags.AssistantFeature provideSearchStatus() {
            return new featureflags.AssistantFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Its CuisineRepository and LottieWrapper are separate from those inside
         * ValnoVioFactory. provideValnoVioViewState therefore builds two repositories
         * and three LottieWrapper instances: one per repository plus one here.
         */
        private valnovio.ValnoVioState provideValnoVioState() {
            return new valnovio.ValnoVioState(provideCuisineRepository(), provideLocationHelper());
        }

        /**
         * ReviewInfoMapper owns a new ScoresMapper; each OrderDataSource gets one.
         */
        private ReviewInfoMapper provideReviewInfoMapper() {
            return new ReviewInfoMapper(new ScoresMapper());
        }

        /**
         * SearchDataFeature built from the feature factory for SearchDataModule.
         */
        private featureflags.SearchDataFeature provideSearchClientHelper() {
            return new featureflags.SearchDataFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Receives the unauthenticated and authenticated account services, the country, an
         * authentication handler with its own SocialProvidersSource, dispatchers, crash reporter
         * and the token store.
         */
        private accountrepository.AccountRepository provideAccountRepository() {
            return AccountRepositoryFactory.create(provideAccountApi(), provideAccountService(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), provideTokenHelper(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTokenStore()));
        }

        /**
         * Reads the app context; SearchErrorReporter and SearchScreenPresenter each get a separate
         * formatter.
         */
        private searcherrors.SearchErrorFormatter provideCarouselHelper() {
            return new searcherrors.SearchErrorFormatter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()));
        }

        /**
         * AssistantBannerFeature reaches only AssistantBannerPresenter.
         */
        private featureflags.AssistantBannerFeature provideAssistantBannerFeature() {
            return new featureflags.AssistantBannerFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * App version comes first and location second here, the reverse of the service factories
         * above; the order follows this factory's signature.
         */
        private GlobalAuthenticatedAccountService provideAccountService() {
            return GlobalAccountServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()));
        }

        /**
         * NarrowTileAndOfflineFlag is injected straight into the activity.
         */
        private feature.flags.NarrowTileAndOfflineFlag provideNarrowTileAndOfflineFlag() {
            return new feature.flags.NarrowTileAndOfflineFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Builds a SearchSessionStore, which in turn builds a CheckoutUtilHelper and
         * IntlConsumerApi, so each presenter builder carries its own session store chain.
         */
        private searchsession.SearchSessionTracker provideSearchSessionTracker() {
            return new searchsession.SearchSessionTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()),
                    provideSearchSessionStore(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * Takes app version and the parent's accounts client; AccountRepository is its only
         * consumer.
         */
        private GlobalUnauthenticatedAccountService provideAccountApi() {
            return UnauthenticatedAccountServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()));
        }

        /**
         * Combines the event logger, tracker API helper, default preferences, postcode resolver,
         * deep link router and static search config; SearchScreenPresenter is its only consumer.
         */
        private app.postcode.RestaurantTracker provideRestaurantTracker() {
            return RestaurantTrackerFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()), provideTrackerApiHelper(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences()), provideLocationServicesModule(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()), SearchConfigProvider.provide());
        }

        /**
         * Built from the accounts client and app version; each SocialProvidersSource gets its own.
         */
        private AuthenticationService provideAuthenticationService() {
            return AuthenticationFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * The activity receives this instance; bottom navigation gets a separate one from
         * googlePlacesSearchFeatureProvider, both reading the same feature factory.
         */
        private GooglePlacesSearchFeature provideGooglePlacesSearchFeature() {
            return new GooglePlacesSearchFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Combines the country, a SocialProvidersClient and static login options from
         * SocialLoginOptionsFactory.
         */
        private socialconfig.SocialLoginConfig provideSocialConfig() {
            return new socialconfig.SocialLoginConfig(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), provideSettingsHelper(),
                    SocialLoginOptionsFactory.create());
        }

        /**
         * Each source gets its own AuthenticationService and TokenRepository; every
         * TokenRepository reads the same parent token store.
         */
        private auth.social.SocialProvidersSource provideSocialProvidersSource() {
            return new auth.social.SocialProvidersSource(provideAuthenticationService(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthStateStore()),
                    provideTokenRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountPreferences()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
        }

        /**
         * DeliveryCollectionFlag is injected straight into the activity.
         */
        private feature.flags.DeliveryCollectionFlag provideDeliveryCollectionFlag() {
            return new feature.flags.DeliveryCollectionFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Built from the same two parent services as shouldShowCookiesDialogUseCaseProvider, yet a
         * different object; this one goes to CheckoutViewModelFactory.
         */
        private consent.cookies.ShouldShowCookiesDialogUseCase provideShouldShowCookiesDialogUseCase() {
            return new consent.cookies.ShouldShowCookiesDialogUseCase(
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCookiesPreferenceUseCase()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * LoginHistoryStore takes the app context and crash reporter and is used by
         * AuthRepository.
         */
        private loginhistory.LoginHistoryStore provideLoginHistory() {
            return new loginhistory.LoginHistoryStore(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()));
        }

        /**
         * CheckoutFeature reaches only CheckoutViewModelFactory.
         */
        private featureflags.CheckoutFeature provideCheckoutFeature() {
            return new featureflags.CheckoutFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Reads zalleFenBannerStateProvider, so this must run after initialize. The banner
         * state comes from that provider. The finder and the recent-search use case are new on
         * every call.
         */
        private ZalleFenBannerFactory provideZalleFenBannerFactory() {
            // The other two arguments are built per call, so repeated calls create new finders and
            // use cases around the single shared banner state.
            return new ZalleFenBannerFactory(provideZalleFenFinder(), zalleFenBannerStateProvider.get(),
                    provideMostRecentSearchUseCase());
        }

        /**
         * Per-call wrapper over the parent's token store; AuthRepository and each
         * SocialProvidersSource get their own.
         */
        private authrepository.TokenRepository provideTokenRepository() {
            return new authrepository.TokenRepository(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTokenStore()));
        }

        /**
         * Holds dispatchers, event logger, deep link router, a CheckoutUtilHelper, crash reporter,
         * price formatter and session state; arguments follow the constructor's order.
         */
        private searchsession.SearchSessionStore provideSearchSessionStore() {
            return new searchsession.SearchSessionStore(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()),
                    provideMenuRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionState()));
        }

        /**
         * PredictiveCyleRexFlag reaches only SearchScreenPresenter.
         */
        private feature.flags.PredictiveCyleRexFlag providePredictiveCyleRexFlag() {
            return new feature.flags.PredictiveCyleRexFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Built from the accounts client alone; AuthRepository is its only consumer.
         */
        private AuthorizationService provideAuthorizationService() {
            return AuthorizationServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()));
        }

        // Sets up the providers behind the view model factories injected into the activity.
        private void initialize(searchmodule.ApiModule apiModuleParam, app.core.AppComponent appComponentParam,
                Activity activityParam) {
            // InstanceFactory.create rejects a null Activity; activityProvider is assigned inside
            // this argument, so it is set only as a side effect of building the router provider.
            screenRouterProvider = dagger.internal.DoubleCheck.provider(
                    routingdi.ScreenRouterModule.create(activityProvider = dagger.internal.InstanceFactory.create(activityParam)));
            // This adapter and those below call their AppComponent getter on every get(), so a
            // null from the parent shows up at first use, not here.
            preferencesProvider = new SharedPrefsProvider(appComponentParam);
            defaultPreferencesProvider = new SettingsPrefsProvider(appComponentParam);
            coroutineContextsProvider = new AnalyticsProvider(appComponentParam);
            countryProvider = new DeviceInfoProvider(appComponentParam);
            // consentStoreProvider is assigned inside this call and must exist before the all and
            // reject factories below read it; reordering them would hand those factories a field
            // that is still null.
            requiredCookiesConsentUseCaseProvider = consentusecase.RequiredCookiesConsentUseCaseFactory.create(
                    consentStoreProvider = consent.ConsentStoreFactory.create(preferencesProvider,
                            defaultPreferencesProvider, coroutineContextsProvider, countryProvider));
            allCookiesConsentUseCaseProvider = consentusecase.AllCookiesConsentUseCaseFactory.create(consentStoreProvider);
            // The cookies dialog takes the parent's cookie preference use case through this
            // adapter.
            getCookiesPreferenceUseCaseProvider = new NetworkProvider(appComponentParam);
            rejectCookiesUseCaseProvider = consentusecase.RejectCookiesUseCaseFactory.create(consentStoreProvider);
            crashLoggerProvider = new ZoneProvider(appComponentParam);
            eventLoggerProvider = new AddressProvider(appComponentParam);
            trackableEventProvider = new LocaleProvider(appComponentParam);
            // Combines the event logger and trackable event adapters into one event tracker
            // provider.
            defaultEventTrackerProvider = eventtracking.DefaultEventTrackerFactory.create(eventLoggerProvider,
                    trackableEventProvider);
            // Needs both the cookie preference and crash logger providers, so it follows them in
            // this sequence.
            shouldShowCookiesDialogUseCaseProvider = consentusecase.ShouldShowCookiesDialogUseCaseFactory.create(
                    getCookiesPreferenceUseCaseProvider, crashLoggerProvider);
            navigatorProvider = new GatewayProvider(appComponentParam);
            // featureFactoryProvider is assigned in this argument; the TwentyOneState and TenState
            // factories below reuse it and would receive null if moved above this line.
            dataConsentFeatureProvider = FourStateFactory.create(
                    featureFactoryProvider = new InterceptorProvider(appComponentParam));
            // Nine providers in the constructor's fixed order; every one of them must already be
            // assigned above.
            cookiesDialogViewModelProvider = cookiesdialog.CookiesDialogViewModelFactory.create(
                    requiredCookiesConsentUseCaseProvider, allCookiesConsentUseCaseProvider,
                    getCookiesPreferenceUseCaseProvider, rejectCookiesUseCaseProvider, crashLoggerProvider,
                    defaultEventTrackerProvider, shouldShowCookiesDialogUseCaseProvider, navigatorProvider,
                    dataConsentFeatureProvider);
            // Supplies the optional tracking manager to bottom navigation.
            optionalTrackingManagerProvider = new UserProvider(appComponentParam);
            // recentSearchStoreProvider is assigned inside this argument; the resulting use case
            // provider feeds bottom navigation only.
            getMostRecentSearchUseCaseProvider = recentsearch.RecentSearchModule.create(
                    recentSearchStoreProvider = new ConfigProvider(appComponentParam));
            rewardsFeatureProvider = TwentyOneStateFactory.create(featureFactoryProvider);
            googlePlacesSearchFeatureProvider = TenStateFactory.create(featureFactoryProvider);
            // A new navigation events provider is created here, alongside the tracking,
            // recent-search, rewards and places providers assigned above.
            bottomNavigationViewModelProvider = navigation.BottomNavigationModule.create(optionalTrackingManagerProvider,
                    navigation.NavigationEventsModule.create(), getMostRecentSearchUseCaseProvider,
                    rewardsFeatureProvider, googlePlacesSearchFeatureProvider);
            // SingleCheck memoizes the ViewModelFactories without locking. The 2 passed to builder
            // matches the two put calls; registering another view model means adding a put and
            // raising that count.
            viewModelFactoriesProvider = dagger.internal.SingleCheck.provider(viewmodel.ViewModelFactories_Factory.create(
                    viewModelProvidersMapProvider = dagger.internal.MapProviderFactory.builder(2)
                            .put(app.notificationprefs.ui.CookiesDialogViewModel.class, cookiesDialogViewModelProvider)
                            .put(app.navigation.bottom.BottomNavigationViewModel.class, bottomNavigationViewModelProvider)
                            .build()));
            // Set last. provideZalleFenBannerFactory reads it, so the banner factory cannot be
            // built before initialize returns.
            zalleFenBannerStateProvider = dagger.internal.DoubleCheck.provider(activebasketbannerdi.ZalleFenBannerStateFactory.create());
        }

        /**
         * SearchResultsInfoDialogFlag reaches only SearchScreenPresenter.
         */
        private feature.flags.SearchResultsInfoDialogFlag provideSearchResultsInfoDialogFlag() {
            return new feature.flags.SearchResultsInfoDialogFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Holds two separate SocialProvidersSource-free services, AuthorizationService and the
         * smart gateway, plus the tracking, login history, layout and auth tracker helpers;
         * arguments follow the constructor's order.
         */
        private authrepository.AuthRepository provideAuthRepository() {
            return new authrepository.AuthRepository(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()),
                    provideAuthorizationService(), provideAuthorizationGateway(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthStateStore()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), provideTokenRepository(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountPreferences()), provideSearchEventTracker(), provideLoginHistory(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), provideSearchLayoutHelper(), provideAuthTracker());
        }

        /**
         * Fills the activity's fields one at a time; apart from the shared view model factories,
         * screen router and banner state, every value is built fresh, so calling this twice gives
         * the activity new objects.
         */
        private SearchResultsActivity injectActivity(SearchResultsActivity instance) {
            // Builds the largest subgraph: about twenty collaborators including the search
            // services, trackers, flags and button helper.
            serpinjection.SearchResultsInjector.injectSearchScreenPresenter(instance, provideSearchScreenPresenter());
            // Builds a new presenter builder; only the router inside it is shared with other
            // inject calls.
            serpinjection.SearchResultsInjector.injectSearchPresenterComponentBuilder(instance, provideSearchPresenter());
            // get() always returns the same memoized ViewModelFactories for this component.
            serpinjection.SearchResultsInjector.injectViewModelFactories(instance, viewModelFactoriesProvider.get());
            // Builds the banner presenter and banner factory, which reads
            // zalleFenBannerStateProvider; that works because the constructor runs initialize
            // before any inject call.
            serpinjection.SearchResultsInjector.injectAssistantEntryPoint(instance, provideAssistantEntryPoint());
            serpinjection.SearchResultsInjector.injectOptionalTrackingManager(instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOptionalTrackingManager()));
            serpinjection.SearchResultsInjector.injectTimeProvider(instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
            // This flag is separate from the one bottom navigation gets through
            // googlePlacesSearchFeatureProvider.
            serpinjection.SearchResultsInjector.injectGooglePlacesSearchFeature(instance,
                    provideGooglePlacesSearchFeature());
            serpinjection.SearchResultsInjector.injectAppState(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppState()));
            // The filter store factory carries a LimitNumberOfRatingsFlag built just for this
            // call.
            serpinjection.SearchResultsInjector.injectFilterStoreFactory(instance, provideFilterStore());
            serpinjection.SearchResultsInjector.injectSortOptionsFlag(instance, provideSortHelper());
            // MovDeliveryFeeFlag reads the parent's feature factory.
            serpinjection.SearchResultsInjector.injectMovDeliveryFeeFlag(instance, provideBasketClient());
            serpinjection.SearchResultsInjector.injectLorvoTixChecker(instance, provideLocationManager());
            // DataConsentFeature here is separate from the one held by CookiesDialogViewModel's
            // provider.
            serpinjection.SearchResultsInjector.injectDataConsentFeature(instance, provideFeedbackHelper());
            // Third use case over the recent-search store in this inject call; the banner factory
            // and banner presenter made theirs above.
            serpinjection.SearchResultsInjector.injectGetMostRecentSearchUseCase(instance,
                    provideMostRecentSearchUseCase());
            serpinjection.SearchResultsInjector.injectNarrowTileAndOfflineFlag(instance,
                    provideNarrowTileAndOfflineFlag());
            // SerpV3Flag comes fresh from the parent's feature factory.
            serpinjection.SearchResultsInjector.injectSerpV3Flag(instance, provideSerpV3Flag());
            // The activity's TextSearchAutocompleteFlag differs from the one already passed to
            // SearchScreenPresenter.
            serpinjection.SearchResultsInjector.injectTextSearchAutocompleteFlag(instance,
                    provideTextSearchAutocompleteFlag());
            serpinjection.SearchResultsInjector.injectResourceProvider(instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResourceProvider()));
            serpinjection.SearchResultsInjector.injectLocaleProvider(instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocaleProvider()));
            // Country comes straight from the parent with the usual null check.
            serpinjection.SearchResultsInjector.injectCountry(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
            serpinjection.SearchResultsInjector.injectSettings(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSettings()));
            serpinjection.SearchResultsInjector.injectValnoVioViewStateFactory(instance,
                    provideValnoVioViewState());
            serpinjection.SearchResultsInjector.injectDeepLinkRouter(instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()));
            // Creates another BasketPreferences; with the three made through the assistant entry
            // point, one inject builds four, all over the same application and basket store.
            serpinjection.SearchResultsInjector.injectShowZalleFenUseCaseHelper(instance,
                    provideAuthorizationHelper());
            serpinjection.SearchResultsInjector.injectSearchDataModule(instance, provideBasketRepository());
            // The third ShowTestRestaurantsFlag of this inject, after those in
            // SearchScreenPresenter and RestaurantDisplayMapper.
            serpinjection.SearchResultsInjector.injectShowTestRestaurantsFlag(instance, provideShowTestRestaurantsFlag());
            serpinjection.SearchResultsInjector.injectDeliveryCollectionFlag(instance, provideDeliveryCollectionFlag());
            // HideCyleRexProductPriceFlag is injected straight into the activity.
            serpinjection.SearchResultsInjector.injectHideCyleRexProductPriceFlag(instance,
                    provideHideCyleRexProductPriceFlag());
            // A second ShowTestRestaurantsPassphraseFlag; SearchScreenPresenter already holds one.
            serpinjection.SearchResultsInjector.injectShowTestRestaurantsPassphraseFlag(instance,
                    provideShowTestRestaurantsPassphraseFlag());
            // The same instance that came in; inject discards it.
            return instance;
        }

        /**
         * ValnoVioTracker depends only on the country.
         */
        private valnovio.ValnoVioTracker provideValnoVioTracker() {
            return new valnovio.ValnoVioTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
        }

        /**
         * AuthTracker depends only on the country; AuthRepository is its consumer.
         */
        private authtracking.AuthTracker provideAuthTracker() {
            return new authtracking.AuthTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
        }

        /**
         * IntlAccountKongService from the accounts client and app version, passed into
         * SocialProvidersClient.
         */
        private IntlAccountKongService provideIntlAccountService() {
            return IntlKongFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * Argument order is tracker, state, then factory, as the constructor expects.
         */
        private cuisinefilterui.ValnoVioViewStateFactory provideValnoVioViewState() {
            return new cuisinefilterui.ValnoVioViewStateFactory(provideValnoVioTracker(),
                    provideValnoVioState(), provideValnoVio());
        }

        /**
         * The smart gateway service uses the same accounts client and app version as the other
         * account services.
         */
        private AuthorizationSmartGatewayService provideAuthorizationGateway() {
            return AuthorizationSmartGatewayServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * Takes only the accounts client; SocialProvidersClient is its consumer.
         */
        private IntlAccountService provideIntlAccountApi() {
            return IntlAccountFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccountsClient()));
        }

        /**
         * Each repository makes its own LottieWrapper and OtacLoginWithAuthServiceJetfmFeature,
         * alongside the parent's default and user preferences and image loader.
         */
        private cuisinerepository.CuisineRepository provideCuisineRepository() {
            return new cuisinerepository.CuisineRepository(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences()),
                    provideFilterOptionsFactory(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), provideLocationHelper(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getImageLoader()));
        }

        /**
         * Built fresh at every call site; one inject builds four, as traced at the
         * ShowZalleFenUseCaseHelper injection.
         */
        private basket.BasketPreferences provideBasketPreferences() {
            return new basket.BasketPreferences(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBasketStore()));
        }

        /**
         * Combines country, two international account services, the Otac account feature, auth
         * state store and dispatchers.
         */
        private auth.social.SocialProvidersClient provideSettingsHelper() {
            return SocialProvidersFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), provideIntlAccountApi(),
                    provideIntlAccountService(), provideOtacAccountFeature(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthStateStore()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()));
        }

        /**
         * Five new sub-mappers per call; each SearchMapperHolder and each BasketSummaryMapper gets
         * its own TotalsMapper.
         */
        private TotalsMapper provideTotalsMapper() {
            return new TotalsMapper(new DiscountsMapper(), new TipItemMapper(), new AdjustmentMapper(),
                    new BulkDiscountItemMapper(), new DiscountItemMapper());
        }

        /**
         * Receives a ClockProviderHolder with its own ClockProviderModule and a second, separate
         * ClockProviderModule, so each call creates two modules.
         */
        private BasketInfoMapper provideBasketInfoMapper() {
            return new BasketInfoMapper(provideClockProvider(), new ClockProviderModule(), new MealPartMapper(),
                    new MealAccessoryMapper());
        }

        /**
         * Pairs the parent's deep link router with a new CyleRexFeature.
         */
        private cylerex.CyleRexSource provideRestaurantCacheSource() {
            return new cylerex.CyleRexSource(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()),
                    provideCyleRexFeature());
        }

        /**
         * Wraps a TotalsMapper separate from the one inside SearchMapperHolder.
         */
        private BasketSummaryMapper provideBasketSummaryMapper() {
            return new BasketSummaryMapper(provideTotalsMapper());
        }

        /**
         * Eight sub-mappers; its PaymentInfoMapper is separate from the one in FilterMapperHolder.
         */
        private OrderMapper provideOrderMapper() {
            return new OrderMapper(new AddressInfoMapper(), new PaymentInfoMapper(), provideBasketInfoMapper(),
                    new NotificationsInfoMapper(), new ConsumerInfoMapper(), provideRestaurantInfoMapper(),
                    new CuisineMapper(), new DineInInformationMapper());
        }

        /**
         * BasketSummaryReader reads only the event logger and goes into the assistant entry point.
         */
        private basketsummary.BasketSummaryReader provideBasketSummaryReader() {
            return new basketsummary.BasketSummaryReader(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
        }

        /**
         * SerpV3Flag is injected straight into the activity.
         */
        private feature.flags.SerpV3Flag provideSerpV3Flag() {
            return new feature.flags.SerpV3Flag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * BasketExpiryChecker takes the app context and is used only by BasketLoader.
         */
        private basket.BasketExpiryChecker provideBasketExpiryChecker() {
            return new basket.BasketExpiryChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()));
        }

        /**
         * provideMostRecentSearchUseCase is called here and again inside
         * provideZalleFenBannerFactory. The presenter and the banner factory get separate use
         * cases, both over getRecentSearchStore().
         */
        private assistant.AssistantBannerPresenter provideAssistantBannerPresenter() {
            return new assistant.AssistantBannerPresenter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkRouter()), provideBasketPreferences(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOrderLauncher()), provideSavedSearchReader(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), provideAssistantBannerFeature(),
                    provideLifecycleTracker(), provideZalleFenBannerFactory(), provideMostRecentSearchUseCase());
        }

        /**
         * New per call; an inject call creates three of these.
         */
        private feature.flags.ShowTestRestaurantsFlag provideShowTestRestaurantsFlag() {
            return new feature.flags.ShowTestRestaurantsFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Eleven arguments: a basket service, its own BasketPreferences, dispatchers, the static
         * search config, and new item mapper, expiry checker, JSON serializer, account store
         * holder, feature checker and validator, plus the parent's basket store.
         */
        private basket.BasketLoader provideBasketLoader() {
            return new basket.BasketLoader(provideBasketService(), provideBasketPreferences(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), SearchConfigProvider.provide(),
                    new basketmapper.BasketItemMapper(), provideBasketExpiryChecker(), provideJsonSerializer(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBasketStore()), provideAccountStore(), provideFeatureCheck(),
                    new basket.BasketValidator());
        }

        /**
         * Built from the application through the assistant lifecycle factory; only
         * AssistantBannerPresenter uses it.
         */
        private lifecycle.LifecycleTracker provideLifecycleTracker() {
            return assistantdi.LifecycleTrackerFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
        }

        /**
         * New per call; SearchScreenPresenter and the activity each receive one.
         */
        private feature.flags.ShowTestRestaurantsPassphraseFlag provideShowTestRestaurantsPassphraseFlag() {
            return new feature.flags.ShowTestRestaurantsPassphraseFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * Basket service from location and app version, made fresh for every BasketLoader.
         */
        private BasketService provideBasketService() {
            return basketdi.BasketServiceFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocation()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()));
        }

        /**
         * Reads the parent's saved searches and is passed only to AssistantBannerPresenter.
         */
        private searchdata.SavedSearchReader provideSavedSearchReader() {
            return new searchdata.SavedSearchReader(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSavedSearches()));
        }

        /**
         * New per call; two per inject, one for the presenter and one for the activity.
         */
        private feature.flags.TextSearchAutocompleteFlag provideTextSearchAutocompleteFlag() {
            return new feature.flags.TextSearchAutocompleteFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        /**
         * OfferMapper gets its own ClockProviderModule, separate from those made by
         * provideBasketInfoMapper.
         */
        private OfferMapper provideOfferMapper() {
            return new OfferMapper(new ClockProviderModule());
        }

        /**
         * Combines the application, a banner presenter, a basket summary reader and the app
         * context; building it pulls in the whole banner and basket loading chain.
         */
        private assistant.AssistantEntryPoint provideAssistantEntryPoint() {
            return assistantdi.AssistantEntryPointFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                    provideAssistantBannerPresenter(), provideBasketSummaryReader(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()));
        }

        private serppresenter.SearchScreenPresenter provideSearchScreenPresenter() {
            // Twenty arguments in fixed order; two of them come from static calls,
            // SearchConfigProvider.provide() and SearchResultsDefaultsModule.provide(), rather
            // than from the parent or a provide method.
            return new serppresenter.SearchScreenPresenter(new serpmapping.SearchResultsMapper(),
                    provideDeliveryPresenter(), provideRestaurantTracker(), provideCarouselManager(),
                    provideCarouselHelper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getImageLoader()), SearchConfigProvider.provide(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), provideRestaurantSearchService(),
                    provideCyleRexService(), provideDishSuggestionsService(), providePredictiveCyleRexFlag(),
                    provideSearchResultsInfoDialogFlag(), provideTextSearchAutocompleteFlag(), provideSortHelper(),
                    provideShowTestRestaurantsFlag(), provideShowTestRestaurantsPassphraseFlag(),
                    SearchResultsDefaultsModule.provide(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlags()),
                    provideRestaurantCache());
        }

        /**
         * RestaurantInfoMapper wraps an OfferMapper; OrderMapper is its only consumer.
         */
        private RestaurantInfoMapper provideRestaurantInfoMapper() {
            return new RestaurantInfoMapper(provideOfferMapper());
        }

        /**
         * HideCyleRexProductPriceFlag reads the parent's feature factory.
         */
        private feature.flags.HideCyleRexProductPriceFlag provideHideCyleRexProductPriceFlag() {
            return new feature.flags.HideCyleRexProductPriceFlag(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
        }

        @Override
        public void inject(SearchResultsActivity activity) {
            // Can be called more than once; each call rebuilds all unscoped dependencies for the
            // given activity.
            injectActivity(activity);
        }

        private SearchResultsComponentImpl(searchmodule.ApiModule apiModuleParam, app.core.AppComponent appComponentParam,
                Activity activityParam) {
            // initialize reads only its parameters, but every provide method reads these fields,
            // so they are assigned first.
            appComponent = appComponentParam;
            apiModule = apiModuleParam;
            activityRef = activityParam;
            // Runs during construction, so the Provider fields are set before build() returns and
            // before any inject call.
            initialize(apiModuleParam, appComponentParam, activityParam);
        }

        /**
         * Adapter that fetches the parent's preferences on each get() without caching.
         */
        private static final class SharedPrefsProvider implements dagger.internal.Provider<SharedPreferences> {
            private final app.core.AppComponent appComponent;

            SharedPrefsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences());
            }
        }

        /**
         * Adapter for the parent's default preferences, fetched on each get().
         */
        private static final class SettingsPrefsProvider implements dagger.internal.Provider<SharedPreferences> {
            private final app.core.AppComponent appComponent;

            SettingsPrefsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences());
            }
        }

        /**
         * Despite its name, this supplies the parent's dispatchers as CoroutineContexts.
         */
        private static final class AnalyticsProvider implements dagger.internal.Provider<coroutines.CoroutineContexts> {
            private final app.core.AppComponent appComponent;

            AnalyticsProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public coroutines.CoroutineContexts get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatchers());
            }
        }

        /**
         * Supplies the parent's country code as a Country on each get().
         */
        private static final class DeviceInfoProvider implements dagger.internal.Provider<app.config.Country> {
            private final app.core.AppComponent appComponent;

            DeviceInfoProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.config.Country get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode());
            }
        }

        /**
         * Supplies the parent's cookie preference use case on each get().
         */
        private static final class NetworkProvider implements dagger.internal.Provider<consent.cookies.GetCookiesPreferenceUseCase> {
            private final app.core.AppComponent appComponent;

            NetworkProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public consent.cookies.GetCookiesPreferenceUseCase get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCookiesPreferenceUseCase());
            }
        }

        /**
         * Supplies the parent's crash reporter as a CrashLogger.
         */
        private static final class ZoneProvider implements dagger.internal.Provider<app.crashreport.CrashLogger> {
            private final app.core.AppComponent appComponent;

            ZoneProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.crashreport.CrashLogger get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashReporter());
            }
        }

        /**
         * Supplies the parent's EventLogger on each get().
         */
        private static final class AddressProvider implements dagger.internal.Provider<analytics.EventLogger> {
            private final app.core.AppComponent appComponent;

            AddressProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public analytics.EventLogger get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
            }
        }

        /**
         * Supplies the parent's TrackableEvent on each get().
         */
        private static final class LocaleProvider implements dagger.internal.Provider<tracking.TrackableEvent> {
            private final app.core.AppComponent appComponent;

            LocaleProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public tracking.TrackableEvent get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTrackableEvent());
            }
        }

        /**
         * Supplies the parent's Navigator on each get().
         */
        private static final class GatewayProvider implements dagger.internal.Provider<appservices.Navigator> {
            private final app.core.AppComponent appComponent;

            GatewayProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public appservices.Navigator get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            }
        }

        /**
         * Supplies the parent's feature factory; three feature providers in initialize share this
         * adapter.
         */
        private static final class InterceptorProvider implements dagger.internal.Provider<FeatureFlag.FeatureFactory> {
            private final app.core.AppComponent appComponent;

            InterceptorProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlag.FeatureFactory get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
            }
        }

        /**
         * Supplies the parent's OptionalTrackingManager to bottom navigation.
         */
        private static final class UserProvider implements dagger.internal.Provider<analytics.OptionalTrackingManager> {
            private final app.core.AppComponent appComponent;

            UserProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public analytics.OptionalTrackingManager get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOptionalTrackingManager());
            }
        }

        /**
         * Supplies the parent's RecentSearchStore to the recent-search use case provider.
         */
        private static final class ConfigProvider implements dagger.internal.Provider<app.search.RecentSearchStore> {
            private final app.core.AppComponent appComponent;

            ConfigProvider(app.core.AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public app.search.RecentSearchStore get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore());
            }
        }
    }
}

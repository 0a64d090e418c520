/*
 * Builds the deep-link object graph for one activity and injects it into a
 * GlobalDeepLinkDispatcherActivity. A caller sets an AppComponent and an Activity on the builder,
 * calls build, which throws if either is missing, and then calls inject. Services come from the
 * AppComponent; feature flags, link commands, order mappers, an OrderService and a BraneNex
 * handler are assembled on the spot and passed through NavigatorDependenciesProvider and
 * LinkRouterProvider to make the router set on the activity. Nothing is cached, so every create
 * call returns a fresh tree, and an AppComponent getter that returns null aborts the work with an
 * exception.
 */
package app.deeplink;

import android.app.Activity;

import app.config.Country;
import app.util.CountryResolver;
import app.core.AppComponent;
import app.featureflags.BraneNexFeature;
import app.featureflags.DineInFeature;
import app.featureflags.LanraliaFeature;
import app.featureflags.MenuValviVanFeature;
import app.featureflags.PointsFeature;
import app.featureflags.RewardsFeature;
import app.featureflags.TelleNiaFeature;

import app.order.mapper.AddressInfoMapper;
import app.order.mapper.AdjustmentMapper;
import app.order.mapper.BasketInfoItemMapper;
import app.order.mapper.BasketInfoMapper;
import app.order.mapper.BasketSummaryItemMapper;
import app.order.mapper.BasketSummaryMapper;
import app.order.mapper.BulkDiscountItemMapper;
import app.order.mapper.CapabilitiesMapper;
import app.order.mapper.ConsumerInfoMapper;
import app.order.mapper.CuisineMapper;
import app.order.mapper.DateTimeRangeMapper;
import app.order.mapper.DineInInformationMapper;
import app.order.mapper.DiscountItemMapper;
import app.order.mapper.DiscountsMapper;
import app.order.mapper.DriverTrackingMapper;
import app.order.mapper.FeesMapper;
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
import app.order.mapper.ReviewInfoMapper;
import app.orders.reviews.ConsumerReviewRequestFactory;
import app.orders.reviews.ScoresRequestBodyFactory;
import app.order.mapper.ScoresMapper;
import app.order.mapper.StatusHistoryItemMapper;
import app.order.mapper.StatusInfoMapper;
import app.order.mapper.StatusUpcomingItemMapper;
import app.order.mapper.TaxItemMapper;
import app.order.mapper.TipItemMapper;
import app.order.mapper.TotalsMapper;
import app.order.mapper.TrackingInfoMapper;

import app.links.commands.HomeScreenCommand;
import app.links.commands.PointsCommand;
import app.links.commands.RewardsCommand;
import app.links.commands.TelleNiaCommand;

import branenex.BraneNexHandler;
import dalvetro.config.SupportedInternalBraneNexConfig;
import deeplinkdispatch.DeepLinkHostValidator;
import deeplinkdispatch.GlobalDeepLinkDispatcherActivityMembersInjector;
import mobileservices.MobileServicesChecker;
import order.OrderService;
import order.data.OrderDataSource;
import app.order.mapper.OrderRouteActivityMapper;
import app.order.mapper.OrderRouteMapper;
import orders.di.OrderOrchestratorServiceFactory;
import orders.di.OrderServiceFactory;
import postcode.PostcodeConfiguration;
import app.deeplink5.DeepLinkRouterController;
import app.config.DeepLinkSchemes;
import weblinks.WebLinkHandler;
import weblinks.WebLinkIntentFactory;

import com.renvalio.links.GlobalDeepLinkDispatcherActivity;
import com.renvalio.links.GlobalDeepLinkRouter;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;

import dagger.internal.Preconditions;

public final class DaggerDeepLinkComponent {

    /**
     * Returns a new Builder on each call, so separate callers never share builder state.
     */
    public static DeepLinkComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two required inputs; each setter rejects null at once and overwrites any
     * earlier value, so the last non-null value set is the one build uses.
     */
    private static final class Builder implements DeepLinkComponent.Builder {

        /**
         * Source of every shared service in the graph (navigator, country, crash logger, feature
         * factory and others); build refuses to run without it.
         */
        private AppComponent dependencies;

        /**
         * Handed to both the navigator dependencies and the router; this is the builder's
         * Activity, not the activity later passed to inject.
         */
        private Activity activity;

        /**
         * Throws, naming the missing type, if a setter was never called; otherwise returns a new
         * component holding both values. Calling build twice gives two components that share the
         * same AppComponent and Activity but nothing else.
         */
        @Override
        public DeepLinkComponent build() {
            // Checked before the activity, so when both are missing the error names AppComponent.
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new DeepLinkComponentImpl(dependencies, activity);
        }

        @Override
        public Builder setActivity(Activity instance) {
            this.activity = Preconditions.checkNotNull(instance);
            return this;
        }

        @Override
        public Builder setContainer(AppComponent instance) {
            this.dependencies = Preconditions.checkNotNull(instance);
            return this;
        }
    }

    /**
     * Keeps only the two builder inputs; each private create method calls constructors or static
     * provide methods directly, so a dependency used in several places is built once per use, not
     * once per component.
     */
    private static final class DeepLinkComponentImpl implements DeepLinkComponent {

        private final Activity activity;

        private final AppComponent dependencies;

        private final DeepLinkComponentImpl self = DeepLinkComponentImpl.this;

        /**
         * Gets its own OrderMapper, separate from the one createOrderDataSource passes alongside
         * it, so each data source holds two complete OrderMapper trees.
         */
        private OrderHistoryMapper createOrderHistoryMapper() {
            return new OrderHistoryMapper(createOrderMapper());
        }

        private OrderInformationMapper createOrderInformationMapper() {
            return new OrderInformationMapper(new NotesMapper(), new DineInInformationMapper());
        }

        /**
         * Seven sub-mappers passed by position; the restaurant and consumer mappers each build
         * their own AddressInfoMapper.
         */
        private OrderMapper createOrderMapper() {
            return new OrderMapper(createOrderInformationMapper(), createBasketInfoMapper(), createRestaurantInfoMapper(), createReviewInfoMapper(), createStatusInfoMapper(), createConsumerInfoMapper(), createPaymentInfoMapper());
        }

        /**
         * Both getters are null-checked before the factory runs, so a missing dispatcher or
         * configuration fails here rather than inside the service.
         */
        private OrderOrchestratorService createOrderOrchestratorService() {
            return OrderOrchestratorServiceFactory.provideOrderOrchestratorService(Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()), Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration()));
        }

        /**
         * Java evaluates arguments left to right, so the whole data source and its mappers are
         * built before the connectivity checker, auth state provider and crash logger are fetched.
         */
        private OrderService createOrderService() {
            return OrderServiceFactory.provideOrderService(createOrderDataSource(), Preconditions.checkNotNullFromComponent(dependencies.getConnectivityChecker()), Preconditions.checkNotNullFromComponent(dependencies.authStateProvider()), Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()));
        }

        /**
         * This FeesMapper is a different instance from the one BasketInfoMapper receives.
         */
        private PaymentInfoMapper createPaymentInfoMapper() {
            return new PaymentInfoMapper(new TotalsMapper(), new PaymentItemMapper(), new FeesMapper(), new TaxItemMapper(), new PaymentAdjustmentMapper());
        }

        /**
         * Receives its own MobileServicesChecker rather than sharing one with the Play Store
         * feature.
         */
        private BraneNexFeature.HuaweiFeature createHuaweiFeature() {
            return new BraneNexFeature.HuaweiFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()), createMobileServicesChecker());
        }

        /**
         * The command gets a new PointsFeature each time it is built.
         */
        private PointsCommand createPointsCommand() {
            return new PointsCommand(Preconditions.checkNotNullFromComponent(dependencies.getNavigator()), createPointsFeature());
        }

        private PointsFeature createPointsFeature() {
            return new PointsFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()));
        }

        /**
         * The postcode rules take their input from the AppComponent country getter alone.
         */
        private PostcodeConfiguration createPostcodeConfiguration() {
            return new PostcodeConfiguration(Preconditions.checkNotNullFromComponent(dependencies.getCountry()));
        }

        private RestaurantImagesMapper createRestaurantImagesMapper() {
            return new RestaurantImagesMapper(new ImageResponseMapper());
        }

        /**
         * Four arguments in constructor order; only CuisineMapper is created inline because it
         * needs no inputs.
         */
        private RestaurantInfoMapper createRestaurantInfoMapper() {
            return new RestaurantInfoMapper(createRestaurantImagesMapper(), createAddressInfoMapper(), createCapabilitiesMapper(), new CuisineMapper());
        }

        private ConsumerInfoMapper createConsumerInfoMapper() {
            return new ConsumerInfoMapper(createAddressInfoMapper());
        }

        private HomeScreenCommand createHomeScreenCommand() {
            return new HomeScreenCommand(Preconditions.checkNotNullFromComponent(dependencies.getNavigator()));
        }

        private RewardsFeature createRewardsFeature() {
            return new RewardsFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()));
        }

        private ReviewInfoMapper createReviewInfoMapper() {
            return new ReviewInfoMapper(new ScoresMapper());
        }

        private TelleNiaFeature createTelleNiaFeature() {
            return new TelleNiaFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()), Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlagManager()));
        }

        /**
         * Called twice per data source, once inside OrderMapper and once inside OrderStatusMapper,
         * so each holds a separate StatusInfoMapper.
         */
        private StatusInfoMapper createStatusInfoMapper() {
            return new StatusInfoMapper(new DateTimeRangeMapper(), new TrackingInfoMapper(), new StatusHistoryItemMapper(), new StatusUpcomingItemMapper(), new NotificationsInfoMapper());
        }

        private OrderStatusMapper createOrderStatusMapper() {
            return new OrderStatusMapper(createStatusInfoMapper());
        }

        /**
         * Pairs the app flavor with the config provider; both are null-checked first.
         */
        private SupportedInternalBraneNexConfig createSupportedInternalBraneNexConfig() {
            return new SupportedInternalBraneNexConfig(Preconditions.checkNotNullFromComponent(dependencies.getAppFlavor()), Preconditions.checkNotNullFromComponent(dependencies.getConfigProvider()));
        }

        /**
         * The resolver, the deep-link schemes and this handler each make their own getAuthStore
         * call.
         */
        private BraneNexHandler createBraneNexHandler() {
            // The country getter is read three times while this runs: directly here and inside
            // createCountryResolver and createDeepLinkSchemes. Nine arguments are evaluated left
            // to right, so the country and crash logger are fetched before the resolver is built.
            return new BraneNexHandler(Preconditions.checkNotNullFromComponent(dependencies.getCountry()), Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), createCountryResolver(), createDeepLinkSchemes(), createBraneNexFeature(), createDeepLinkHostValidator(), createSupportedInternalBraneNexConfig(), Preconditions.checkNotNullFromComponent(dependencies.getNavigator()), Preconditions.checkNotNullFromComponent(dependencies.getCoroutineContexts()));
        }

        /**
         * Takes the navigator, the country and a fresh RewardsFeature, in that order.
         */
        private RewardsCommand createRewardsCommand() {
            return new RewardsCommand(Preconditions.checkNotNullFromComponent(dependencies.getNavigator()), Preconditions.checkNotNullFromComponent(dependencies.getCountry()), createRewardsFeature());
        }

        private CapabilitiesMapper createCapabilitiesMapper() {
            return new CapabilitiesMapper(new DriverTrackingMapper());
        }

        private BasketInfoItemMapper createBasketInfoItemMapper() {
            // MealAccessoryMapper is created here and again inside createMealPartMapper, so each
            // item mapper holds two of them.
            return new BasketInfoItemMapper(createMealPartMapper(), new MealAccessoryMapper(), new DiscountItemMapper(), new BulkDiscountItemMapper());
        }

        private BasketInfoMapper createBasketInfoMapper() {
            // Eight sub-mappers passed by position; the basket summary branch adds one more
            // MealAccessoryMapper of its own.
            return new BasketInfoMapper(new DiscountsMapper(), new FeesMapper(), createBasketInfoItemMapper(), new OfferMapper(), new TipItemMapper(), createBasketSummaryMapper(), new AdjustmentMapper(), new RefundDetailsMapper());
        }

        private BasketSummaryItemMapper createBasketSummaryItemMapper() {
            return new BasketSummaryItemMapper(new MealAccessoryMapper());
        }

        private BasketSummaryMapper createBasketSummaryMapper() {
            return new BasketSummaryMapper(createBasketSummaryItemMapper());
        }

        private AddressInfoMapper createAddressInfoMapper() {
            return new AddressInfoMapper(new GeoPositionMapper());
        }

        private OrderRouteMapper createOrderRouteMapper() {
            return new OrderRouteMapper(new OrderRouteActivityMapper());
        }

        /**
         * Combines the feature factory, both store-specific features and the app flavor; building
         * it creates two MobileServicesChecker instances.
         */
        private BraneNexFeature createBraneNexFeature() {
            return new BraneNexFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()), createHuaweiFeature(), createPlayStoreFeature(), Preconditions.checkNotNullFromComponent(dependencies.getAppFlavor()));
        }

        /**
         * The intent factory needs no inputs and is created inline.
         */
        private WebLinkHandler createWebLinkHandler() {
            return new WebLinkHandler(Preconditions.checkNotNullFromComponent(dependencies.getApplication()), new WebLinkIntentFactory());
        }

        private DeepLinkSchemes createDeepLinkSchemes() {
            return new DeepLinkSchemes(Preconditions.checkNotNullFromComponent(dependencies.getCountry()));
        }

        /**
         * Fifteen arguments are matched to provideNavigatorDependencies by position, so any change
         * to that parameter list needs the same change here. createOrderService alone builds a
         * data source with all its mappers, which makes this the heaviest call in the graph.
         */
        private DeepLinkRouterController.Builder createNavigatorDependencies() {
            return NavigatorDependenciesProvider.provideNavigatorDependencies(Preconditions.checkNotNullFromComponent(dependencies.getConfig()), activity, Preconditions.checkNotNullFromComponent(dependencies.getCountry()), createOrderService(), Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), createDineInFeature(), createMenuValviVanFeature(), createLanraliaFeature(), Preconditions.checkNotNullFromComponent(dependencies.getNavigator()), createPointsCommand(), createTelleNiaCommand(), createPostcodeConfiguration(), Preconditions.checkNotNullFromComponent(dependencies.getAppPreferences()), createRewardsCommand(), createHomeScreenCommand());
        }

        /**
         * Builds the navigator dependencies first, then the web link handler, crash logger,
         * navigator and finally the BraneNex handler, each freshly created except the AppComponent
         * services.
         */
        private GlobalDeepLinkRouter createDeepLinkRouter() {
            return LinkRouterProvider.provideLinkRouter(activity, createNavigatorDependencies(), createWebLinkHandler(), Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), Preconditions.checkNotNullFromComponent(dependencies.getNavigator()), createBraneNexHandler());
        }

        /**
         * Mirrors createHuaweiFeature and gets its own MobileServicesChecker.
         */
        private BraneNexFeature.PlayStoreFeature createPlayStoreFeature() {
            return new BraneNexFeature.PlayStoreFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()), createMobileServicesChecker());
        }

        /**
         * Sets four members in this order. The router is built during the call, so each inject
         * builds a new graph. If an AppComponent getter returns null partway through, the
         * exception leaves the members set before it in place.
         */
        private GlobalDeepLinkDispatcherActivity injectLinkActivity(GlobalDeepLinkDispatcherActivity instance) {
            // Set before the router is built, so the crash logger is already on the activity if
            // router construction throws.
            GlobalDeepLinkDispatcherActivityMembersInjector.injectCrashLogger(instance, Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()));
            // Creating the router builds the OrderService, every mapper and the BraneNex handler,
            // so this line does most of the work of each inject.
            GlobalDeepLinkDispatcherActivityMembersInjector.injectLinkRouter(instance, createDeepLinkRouter());
            // The same authStateProvider getter also feeds createOrderService, which fetches it
            // separately.
            GlobalDeepLinkDispatcherActivityMembersInjector.injectAuthLocalSource(instance, Preconditions.checkNotNullFromComponent(dependencies.authStateProvider()));
            GlobalDeepLinkDispatcherActivityMembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(dependencies.getNavigator()));
            return instance;
        }

        /**
         * Depends only on the AppComponent country.
         */
        private CountryResolver createCountryResolver() {
            return new CountryResolver(Preconditions.checkNotNullFromComponent(dependencies.getCountry()));
        }

        private LanraliaFeature createLanraliaFeature() {
            return new LanraliaFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()));
        }

        /**
         * Validates hosts against the AppComponent app configuration.
         */
        private DeepLinkHostValidator createDeepLinkHostValidator() {
            return new DeepLinkHostValidator(Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration()));
        }

        private MealPartMapper createMealPartMapper() {
            return new MealPartMapper(new MealAccessoryMapper());
        }

        private DineInFeature createDineInFeature() {
            return new DineInFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()));
        }

        private MenuValviVanFeature createMenuValviVanFeature() {
            return new MenuValviVanFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFactory()));
        }

        /**
         * Called twice for each BraneNexFeature, once per store feature.
         */
        private MobileServicesChecker createMobileServicesChecker() {
            return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(dependencies.getApplication()), Preconditions.checkNotNullFromComponent(dependencies.getDeviceInfo()), Preconditions.checkNotNullFromComponent(dependencies.getDebugPreferences()));
        }

        private TelleNiaCommand createTelleNiaCommand() {
            return new TelleNiaCommand(createTelleNiaFeature(), Preconditions.checkNotNullFromComponent(dependencies.getNavigator()));
        }

        /**
         * Nine arguments in constructor order; createOrderHistoryMapper and createOrderMapper each
         * build a full OrderMapper tree, and the review request factory is created inline with its
         * scores body factory.
         */
        private OrderDataSource createOrderDataSource() {
            return new OrderDataSource(createOrderOrchestratorService(), Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), Preconditions.checkNotNullFromComponent(dependencies.getCoroutineContexts()), Preconditions.checkNotNullFromComponent(dependencies.getCountry()), createOrderHistoryMapper(), createOrderMapper(), createOrderStatusMapper(), createOrderRouteMapper(), new ConsumerReviewRequestFactory(new ScoresRequestBodyFactory()));
        }

        /**
         * The parameter shadows the activity field: the dispatcher activity is what gets injected,
         * while router construction uses the field set by the builder.
         */
        @Override
        public void inject(GlobalDeepLinkDispatcherActivity activity) {
            injectLinkActivity(activity);
        }

        /**
         * Reached only from Builder.build, after both inputs have passed their null checks.
         */
        private DeepLinkComponentImpl(AppComponent dependenciesParam, Activity activityParam) {

            this.dependencies = dependenciesParam;
            this.activity = activityParam;

        }
    }
}

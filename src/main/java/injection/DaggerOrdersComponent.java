/*
 * Assembles the object graph for the orders activity and the review-order activity out of what an
 * AppComponent exposes, using Dagger's runtime helpers. The builder checks that both an activity
 * and an app component were set, then hands only the app component to OrdersComponentImpl. Its
 * initialize() sets up the only cached bindings: the two PubNub data sources, each made at most
 * once, and the view-model factory behind a class-keyed map of three view-model providers. Every
 * other private helper builds a fresh object on each call and fetches shared services from the app
 * component again, so calling a helper twice yields two separate graphs. The inject() methods fill
 * an activity's fields, and the details view model is made later, per order id, through a method
 * reference.
 */
package injection;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renvalio.orders.ui.main.OrdersActivity;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity_MembersInjector;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import java.util.Collections;

import analytics.EventLogger;
import analytics.PushNotificationConsentEventLogger;
import analytics.ReviewOrderTrackingEventLogger;
import analytics.SignupEventLogger;
import app.config.AppConfiguration;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.crashreport.CrashLogger;
import app.di3.ClockProvider;
import app.di3.CountryDependencies;
import app.featureflags.BrandMarketingFeature;
import app.featureflags.CourierMapPinIconFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.RewardsFeature;
import app.featureflags.ServiceChargeFeature;
import app.format.AmountFormatter;
import app.format.DateTimeFormatHelper;
import app.format.PriceFormatter;
import app.mivitia.MiviTia;
import app.navigation.Navigator;
import app.navigation.bottom.ActivityFinisher;
import app.navigation.bottom.BottomNavigationViewModel;
import app.notifications3.NotificationPreferences;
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
import app.order.mapper.OrderRouteActivityMapper;
import app.order.mapper.OrderRouteMapper;
import app.order.mapper.OrderStatusMapper;
import app.order.mapper.PaymentAdjustmentMapper;
import app.order.mapper.PaymentInfoMapper;
import app.order.mapper.PaymentItemMapper;
import app.order.mapper.RefundDetailsMapper;
import app.order.mapper.RestaurantImagesMapper;
import app.order.mapper.RestaurantInfoMapper;
import app.order.mapper.ReviewInfoMapper;
import app.order.mapper.ScoresMapper;
import app.order.mapper.StatusHistoryItemMapper;
import app.order.mapper.StatusInfoMapper;
import app.order.mapper.StatusUpcomingItemMapper;
import app.order.mapper.TaxItemMapper;
import app.order.mapper.TipItemMapper;
import app.order.mapper.TotalsMapper;
import app.order.mapper.TrackingInfoMapper;
import app.order.notification.BasketUiMapper;
import app.order.notification.BrandSignupBottomSheetFactory;
import app.order.notification.CancellationMessageMapper;
import app.order.notification.DialogUiModelFactory;
import app.order.notification.EstimatedDeliveryFactory;
import app.order.notification.HelpCenterEventLogger;
import app.order.notification.InformativeBottomSheetFactory;
import app.order.notification.OrderActionsFactory;
import app.order.notification.OrderAddressUiModelFactory;
import app.order.notification.OrderDetailsBodySuccessUiModelFactory;
import app.order.notification.OrderDetailsHeaderSuccessUiModelFactory;
import app.order.notification.OrderErrorUiFactory;
import app.order.notification.OrderFormUiModelMapper;
import app.order.notification.OrderHelpUiFactory;
import app.order.notification.OrderItemsUiFactory;
import app.order.notification.OrderNotificationManager;
import app.order.notification.OrderReviewUiModelFactory;
import app.order.notification.OrderStatusIllustrationFactory;
import app.order.notification.OrderStatusListBuilder;
import app.order.notification.OrderStatusTrackingEventLogger;
import app.order.notification.OrderStatusUiFactory;
import app.order.notification.OrderSummaryMapper;
import app.order.notification.OrderTrackingMapUiModelFactory;
import app.order.notification.PushConsentBottomSheetFactory;
import app.order.notification.ReceiptOverviewUiModelFactory;
import app.orderhistory.OrderHistoryViewModel;
import app.orderhistory.OrderNavigation;
import app.orderhistory2.OrderHistoryItemUiModelFactory;
import app.orderhistory2.OrderHistoryStateMapper;
import app.orders.analytics.MapEventLogger;
import app.orders.analytics.OrderDetailsEventLogger;
import app.orders.featureflags.OrdersMarketplaceMapFeatureFlags;
import app.orders.featureflags.OrdersPooledOrderUiFeatureFlags;
import app.orders.featureflags.OrdersRouteApiFeatureFlags;
import app.orders.featureflags.OrdersRouteUiFeatureFlags;
import app.orders.featureflags.OrdersRouteWaypointsFeatureFlags;
import app.orders.history.OrderHistoryPager;
import app.orders.navigation.OrdersScreenLifecycleLogger;
import app.orders.navigation.OrdersViewModel;
import app.orders.navigation2.OrderDetailsViewModel;
import app.orders.navigation2.OrderNavigator;
import app.orders.reviews.ConsumerReviewRequestFactory;
import app.orders.reviews.ScoresRequestBodyFactory;
import app.orderstatus2.OrderStatusTextMapper;
import app.restaurant.AddressFormatter;
import app.tallevik2.CountryOrdersConfig;
import auth.AuthEventDispatcher;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import date.parsing.SafeDateParser;
import factories.ReviewOrderViewModelFactory;
import engagement.OrderEngagementEventLogger;
import javax.inject.Provider;
import location.search.migration.GetMostRecentSearchUseCase;
import lorrovia.OrderDetailsLorroviaDirector;
import mobileservices.MobileServicesChecker;
import mobileservices.MobileServicesCheckerFactory;
import order.OrderService;
import order.data.OrderDataSource;
import order.status.DueDateFormatter;
import order.status.OrderStatusChecker;
import order.tracking.OrderHistoryTracker;
import orderConfirmation.OrderConfirmationTracker;
import orderTracking.OrderEventMapper;
import orderTracking.OrderTrackingMapper;
import orders.data.repository.BrandSignupRepositoryImpl;
import orders.data.repository.DriverLocationRepositoryImpl;
import orders.data.repository.OrderMessageRepositoryImpl;
import orders.data.repository.UnreachableDirectionsRepository;
import orders.di.OrdersModule;
import orders.feedback.UnconfiguredLorroviaDirector;
import orders.tracking.PubNubDriverLocationDataSource;
import orders.tracking.PubNubOrderStatusDataSource;
import orders.usecase.GetObvaRixUseCase;
import orders.usecase.GetOrderRouteUseCase;
import orders.usecase.GetResolvedLocationUseCase;
import orders.usecase.TrackingEligibility;
import orders.usecase.TrackingNotificationUseCase;
import orderstatus.OrderStatusRefreshReceiver;
import permissions.PermissionChecker;
import reorder.ReorderTrackingMapper;
import reorder.orderid.InMemoryOrderIdStore;
import retrofit2.Retrofit;
import time.formatting.TimeProvider;
import user.preferences.repository.UserPreferenceRepository;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the orders screens (route "orders": the order list, an order's details, confirmation and
 * receipt) onto an AppComponent supplied at build time. The orders come from the orchestrator
 * service through OrderDataSource and OrdersRepositoryImpl; the order list's, the orders screen's
 * and the bottom bar's view models are created on each get(), an order's details view model by
 * OrderDetailsViewModelFactory for its order id. The two PubNub data sources (order messages and
 * courier location) are cached for the life of this instance, so the list and the details share
 * their clients.
 */
public final class DaggerOrdersComponent {

    /**
     * Components are obtained only through the static builder(); nothing in the class instantiates
     * it directly.
     */
    private DaggerOrdersComponent() {
    }

    /**
     * Each call returns a new, empty builder, so two components built from two builders share no
     * cached bindings.
     */
    public static OrdersComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements OrdersComponent.Builder {
        /**
         * Only checked for presence in build(); the component itself is constructed from the app
         * component alone.
         */
        private AppCompatActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder activity(final AppCompatActivity activity) {
            // Preconditions.checkNotNull throws a NullPointerException at once on null, so a bad
            // argument fails at the setter rather than later at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public OrdersComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the class when a
            // setter was never called; for example, calling build() after only appComponent(...)
            // fails on AppCompatActivity.
            Preconditions.checkBuilderRequirement(this.activity, AppCompatActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new OrdersComponentImpl(this.appComponent);
        }
    }

    private static final class OrdersComponentImpl implements OrdersComponent {
        /**
         * Source of every service not built here; the accessors below ask it again on every call
         * instead of storing the result.
         */
        private final AppComponent appComponent;
        /**
         * Filled in initialize() with DoubleCheck providers, so within one component each PubNub
         * data source exists at most once and is shared by every message or driver-location
         * repository built here.
         */
        private Provider<PubNubOrderStatusDataSource> pubNubOrderStatusDataSourceProvider;
        private Provider<PubNubDriverLocationDataSource> pubNubDriverLocationDataSourceProvider;
        private Provider<OrdersViewModel> ordersViewModelProvider;
        private Provider<OrderHistoryViewModel> orderHistoryViewModelProvider;
        private Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;
        /**
         * Raw Provider yielding a Map from view-model class to that class's Provider;
         * ViewModelModule turns it into the factory.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private OrdersComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        private void initialize() {
            // DoubleCheck makes creation lazy and at most once per component, even across threads;
            // the first get() runs the create method and later calls return the same object.
            this.pubNubOrderStatusDataSourceProvider = DoubleCheck.provider(this::createPubNubOrderStatusDataSource);
            this.pubNubDriverLocationDataSourceProvider = DoubleCheck.provider(this::createPubNubDriverLocationDataSource);
            // Plain method references with no caching, so each get() builds a new view model with
            // its own dependency graph.
            this.ordersViewModelProvider = this::createOrdersViewModel;
            this.orderHistoryViewModelProvider = this::createOrderHistoryViewModel;
            this.bottomNavigationViewModelProvider = this::createBottomNavigationViewModel;
            // Built after the three fields are assigned because put() stores the provider objects
            // themselves; the capacity of 3 matches the three entries, and the raw casts fit them
            // into the Map<Class<?>, Object> value type.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(3)
                    .put(OrdersViewModel.class, (Provider) this.ordersViewModelProvider)
                    .put(OrderHistoryViewModel.class, (Provider) this.orderHistoryViewModelProvider)
                    .put(BottomNavigationViewModel.class, (Provider) this.bottomNavigationViewModelProvider)
                    .build();
            // SingleCheck caches lazily without locking, so activities injected from this
            // component normally share one ViewModelFactory; under a race the idiom may create a
            // second one.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private CrashLogger crashLogger() {
            // checkNotNullFromComponent throws a NullPointerException if the app component returns
            // null, so a missing binding surfaces where it is first used.
            return Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger());
        }

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
        }

        private AppConfiguration appConfiguration() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
        }

        private Gson gson() {
            return Preconditions.checkNotNullFromComponent(appComponent.getJsonParser());
        }

        private Navigator navigator() {
            return Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
        }

        private PriceFormatter priceFormatter() {
            return Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter());
        }

        /**
         * Each feature takes a new one.
         */
        private FeatureFlag.FeatureFactory featureFactory() {
            return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
        }

        private CountryOrdersConfig countryOrdersConfig() {
            // Resolved from the current country on every call, so each consumer gets the
            // per-country orders settings for whatever country the app component reports at that
            // moment.
            return CountryDependencies.Companion.provides(country());
        }

        private MobileServicesChecker mobileServicesChecker() {
            // A new checker on every call; the details header alone receives two distinct ones.
            return MobileServicesCheckerFactory.newInstance(appComponent.getApplication(), appComponent.getDeviceInfo(), appComponent.getDebugPreferences());
        }

        private NotificationPreferences notificationPreferences() {
            // A new instance per call, so each PubNub data source and the confirmation tracker
            // hold their own NotificationPreferences.
            return new NotificationPreferences(country(), Preconditions.checkNotNullFromComponent(appComponent.getContext()));
        }

        private UserPreferenceRepository userPreferenceRepository() {
            // Each create() call makes a separate implementation of a service interface from the
            // same Retrofit; the repository receives the UK, international and
            // communication-preference services together with the country.
            return new UserPreferenceRepository(
                    retrofit().create(UkUserPreferenceService.class),
                    retrofit().create(IntlUserPreferenceService.class),
                    retrofit().create(CommunicationPreferencesService.class),
                    coroutineContexts(),
                    crashLogger(),
                    country());
        }

        private DateTimeFormatHelper dateTimeFormatHelper() {
            // Time comes from the system clock, so formatted times follow the device clock.
            return new DateTimeFormatHelper(ClockProvider.INSTANCE.systemClock());
        }

        private DueDateFormatter dueDateFormatter() {
            // Due dates are parsed through SafeDateParser, which is given the crash logger.
            return new DueDateFormatter(dateTimeFormatHelper(), ClockProvider.INSTANCE.createDefaultStore(), new SafeDateParser(crashLogger()));
        }

        private GetResolvedLocationUseCase getResolvedLocationUseCase() {
            // Combines the country's orders settings with the most recent location search read
            // from the app's recent-search store.
            return new GetResolvedLocationUseCase(countryOrdersConfig(),
                    new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore())));
        }

        // The order model's mapper tree, as OrderDataSource reads the orchestrator's answers.

        private CapabilitiesMapper capabilitiesMapper() {
            // A fresh mapper on every call; it is reached through restaurantInfoMapper() once for
            // each OrderMapper built.
            return new CapabilitiesMapper(new DriverTrackingMapper());
        }

        private StatusInfoMapper statusInfoMapper() {
            // Runs twice per OrderDataSource, once inside orderMapper() and once for
            // OrderStatusMapper, giving two independent status mapper trees.
            return new StatusInfoMapper(new DateTimeRangeMapper(), new TrackingInfoMapper(), new StatusHistoryItemMapper(),
                    new StatusUpcomingItemMapper(), new NotificationsInfoMapper());
        }

        private BasketInfoMapper basketInfoMapper() {
            // MealAccessoryMapper is instantiated three times here: directly, inside
            // MealPartMapper and inside BasketSummaryItemMapper.
            return new BasketInfoMapper(new DiscountsMapper(), new FeesMapper(),
                    new BasketInfoItemMapper(new MealPartMapper(new MealAccessoryMapper()), new MealAccessoryMapper(), new DiscountItemMapper(), new BulkDiscountItemMapper()),
                    new OfferMapper(), new TipItemMapper(),
                    new BasketSummaryMapper(new BasketSummaryItemMapper(new MealAccessoryMapper())),
                    new AdjustmentMapper(), new RefundDetailsMapper());
        }

        private RestaurantInfoMapper restaurantInfoMapper() {
            return new RestaurantInfoMapper(new RestaurantImagesMapper(new ImageResponseMapper()),
                    new AddressInfoMapper(new GeoPositionMapper()), capabilitiesMapper(), new CuisineMapper());
        }

        private OrderMapper orderMapper() {
            // The consumer's address gets its own AddressInfoMapper and GeoPositionMapper,
            // separate from the pair inside restaurantInfoMapper().
            return new OrderMapper(
                    new OrderInformationMapper(new NotesMapper(), new DineInInformationMapper()),
                    basketInfoMapper(),
                    restaurantInfoMapper(),
                    new ReviewInfoMapper(new ScoresMapper()),
                    statusInfoMapper(),
                    new ConsumerInfoMapper(new AddressInfoMapper(new GeoPositionMapper())),
                    new PaymentInfoMapper(new TotalsMapper(), new PaymentItemMapper(), new FeesMapper(), new TaxItemMapper(), new PaymentAdjustmentMapper()));
        }

        private OrderDataSource orderDataSource() {
            // orderMapper() runs twice here, so the history mapper and the single-order path each
            // hold a full, separate mapper tree; the orchestrator service is created anew from the
            // app's Retrofit and configuration on each call.
            return new OrderDataSource(
                    OrdersModule.INSTANCE.createOrderOrchestratorService(retrofit(), appConfiguration()),
                    crashLogger(),
                    coroutineContexts(),
                    country(),
                    new OrderHistoryMapper(orderMapper()),
                    orderMapper(),
                    new OrderStatusMapper(statusInfoMapper()),
                    new OrderRouteMapper(new OrderRouteActivityMapper()),
                    new ConsumerReviewRequestFactory(new ScoresRequestBodyFactory()));
        }

        private OrderService orderService() {
            // Every call builds a new OrderDataSource with all its mapper trees, so a caller that
            // needs one service shared between several objects must hold the result, as
            // createOrderDetailsViewModel does.
            return OrdersModule.INSTANCE.createOrderRepository(orderDataSource(),
                    Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()),
                    crashLogger());
        }

        private PubNubOrderStatusDataSource createPubNubOrderStatusDataSource() {
            // Reached through pubNubOrderStatusDataSourceProvider so it runs at most once; a
            // direct call would create a second data source.
            return new PubNubOrderStatusDataSource(gson(), new OrderEventMapper(), crashLogger(), notificationPreferences(), appConfiguration());
        }

        private PubNubDriverLocationDataSource createPubNubDriverLocationDataSource() {
            return new PubNubDriverLocationDataSource(gson(), new TimeProvider(), new OrderTrackingMapper(), coroutineContexts(),
                    crashLogger(), notificationPreferences(), appConfiguration());
        }

        private OrderMessageRepositoryImpl orderMessageRepository() {
            // The repository wrapper is new on each call, but it always wraps the cached PubNub
            // status source, so every message repository in this component uses the same data
            // source instance.
            return new OrderMessageRepositoryImpl(this.pubNubOrderStatusDataSourceProvider.get());
        }

        // The order list.

        private OrderHistoryTracker orderHistoryTracker() {
            // Called twice per order-list view model, so the item factory and the view model hold
            // separate trackers built on the same event logger.
            return new OrderHistoryTracker(eventLogger(), new ReorderTrackingMapper());
        }

        /**
         * The status titles' variant is the sign-off of a grocery delivery; no grocery phrases are
         * in the tree, so it is empty.
         */
        private OrderStatusTextMapper orderStatusTextMapper() {
            return new OrderStatusTextMapper(dueDateFormatter(), new app.variantstring.VariantStringPicker(Collections.singletonList("")));
        }

        private OrderHistoryViewModel createOrderHistoryViewModel() {
            // Runs on every provider get(): the pager, its OrderService and the message repository
            // are new, while the repository wraps the shared PubNub source; two OrderNavigation
            // objects are created over the same navigator.
            return new OrderHistoryViewModel(
                    new OrderHistoryPager(orderService()),
                    orderMessageRepository(),
                    new OrderHistoryItemUiModelFactory(getResolvedLocationUseCase(), priceFormatter(), new OrderStatusChecker(),
                            Preconditions.checkNotNullFromComponent(appComponent.getPrettyDateFormatter()), orderStatusTextMapper(),
                            new OrderNavigation(navigator()), orderHistoryTracker()),
                    new OrderHistoryStateMapper(new OrderNavigation(navigator())),
                    orderHistoryTracker());
        }

        private OrdersViewModel createOrdersViewModel() {
            // The repository is built with three fresh service implementations from Retrofit on
            // every get().
            return new OrdersViewModel(userPreferenceRepository());
        }

        private BottomNavigationViewModel createBottomNavigationViewModel() {
            // The rewards and places-search features each wrap their own featureFactory() result.
            return new BottomNavigationViewModel(
                    navigator(),
                    new ActivityFinisher(),
                    new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore())),
                    new RewardsFeature(featureFactory()),
                    new GooglePlacesSearchFeature(featureFactory()));
        }

        // An order's details.

        private OrderNavigator orderNavigator() {
            // A new navigator on every call; one details view model gets seven of them, for the
            // map, summary, address, actions, receipt, error and brand-signup factories.
            return new OrderNavigator(countryOrdersConfig(), crashLogger(), dateTimeFormatHelper(),
                    new GooglePlacesSearchFeature(featureFactory()), navigator());
        }

        private OrderItemsUiFactory orderItemsUiFactory() {
            return new OrderItemsUiFactory(priceFormatter());
        }

        private BasketUiMapper basketUiMapper() {
            // The basket mapper gets its own OrderItemsUiFactory, separate from the one passed
            // alongside it where both are used.
            return new BasketUiMapper(priceFormatter(), orderItemsUiFactory());
        }

        /**
         * The delivered step's icon variant is a grocery delivery's; no grocery icons are in the
         * tree, so it is empty.
         */
        private OrderStatusUiFactory orderStatusUiFactory() {
            // Two OrdersPooledOrderUiFeatureFlags are built, one for the status list builder and
            // one for the factory itself, each over its own feature factory result.
            return new OrderStatusUiFactory(
                    new EstimatedDeliveryFactory(dueDateFormatter()),
                    new OrderStatusListBuilder(new OrdersPooledOrderUiFeatureFlags(featureFactory()),
                            new app.variantstring.VariantStringPicker(Collections.singletonList("")), dateTimeFormatHelper()),
                    new CancellationMessageMapper(),
                    new OrderStatusTrackingEventLogger(eventLogger()),
                    new OrdersPooledOrderUiFeatureFlags(featureFactory()),
                    new OrderStatusChecker());
        }

        private OrderTrackingMapUiModelFactory orderTrackingMapUiModelFactory() {
            // Each feature-flag wrapper here is built over a fresh featureFactory() result; the
            // tracking-feedback feature and connectivity checker come from the app component and
            // fail with a NullPointerException if it returns null.
            return new OrderTrackingMapUiModelFactory(
                    new GetObvaRixUseCase(new UnreachableDirectionsRepository()),
                    new CourierMapPinIconFeature(featureFactory()),
                    Preconditions.checkNotNullFromComponent(appComponent.getOrdersTrackingFeedbackFeature()),
                    new OrdersRouteUiFeatureFlags(featureFactory()),
                    new OrdersRouteWaypointsFeatureFlags(featureFactory()),
                    new OrdersMarketplaceMapFeatureFlags(featureFactory()),
                    countryOrdersConfig(),
                    orderNavigator(),
                    new MapEventLogger(eventLogger()),
                    crashLogger(),
                    Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()));
        }

        private OrderDetailsHeaderSuccessUiModelFactory orderDetailsHeaderSuccessUiModelFactory() {
            // mobileServicesChecker() runs twice, so the illustration factory and the header
            // factory hold separate checkers; OrderNotificationManager is given the single
            // InMemoryOrderIdStore.INSTANCE, the same object any other user of that store sees.
            return new OrderDetailsHeaderSuccessUiModelFactory(
                    orderStatusUiFactory(),
                    new OrderStatusIllustrationFactory(mobileServicesChecker(), orderTrackingMapUiModelFactory(),
                            Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager())),
                    new OrderNotificationManager(InMemoryOrderIdStore.INSTANCE,
                            Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker())),
                    new TrackingEligibility(),
                    mobileServicesChecker(),
                    new OrderDetailsEventLogger(eventLogger()),
                    coroutineContexts());
        }

        private OrderSummaryMapper orderSummaryMapper() {
            // Uses variants.VariantStringPicker over the app's resources, a different class from
            // the app.variantstring.VariantStringPicker used for the status texts.
            return new OrderSummaryMapper(dateTimeFormatHelper(), new AmountFormatter(), orderItemsUiFactory(), priceFormatter(),
                    orderNavigator(), new ServiceChargeFeature(featureFactory()), new OrderStatusChecker(), basketUiMapper(),
                    new variants.VariantStringPicker(Preconditions.checkNotNullFromComponent(appComponent.getResources())));
        }

        private OrderDetailsBodySuccessUiModelFactory orderDetailsBodySuccessUiModelFactory() {
            // Each sub-factory that checks order status gets its own OrderStatusChecker; together
            // with orderSummaryMapper() this builds three more navigators.
            return new OrderDetailsBodySuccessUiModelFactory(
                    new OrderReviewUiModelFactory(dateTimeFormatHelper()),
                    new OrderAddressUiModelFactory(new AddressFormatter(), orderNavigator()),
                    new OrderActionsFactory(orderNavigator(), new OrderStatusChecker(), new OrderDetailsEventLogger(eventLogger())),
                    new ReceiptOverviewUiModelFactory(orderItemsUiFactory(), priceFormatter(), orderNavigator(), new OrderStatusChecker(), basketUiMapper()),
                    orderSummaryMapper(),
                    new OrderHelpUiFactory(navigator(), new HelpCenterEventLogger(eventLogger()), new OrderStatusChecker()),
                    getResolvedLocationUseCase());
        }

        /**
         * Runs once per call of the activity's orderDetailsViewModelFactory with the order to
         * show; opening two orders builds two view models, each with its own OrderService and
         * message repository, but both reading the same cached PubNub driver-location source.
         */
        private OrderDetailsViewModel createOrderDetailsViewModel(final String orderId) {
            // Held in a local so the route use case and the view model share one OrderService;
            // calling orderService() again would build a second data source and its mapper trees.
            final OrderService orderService = orderService();
            // Held for the same reason, so the tracking-notification use case and the view model
            // read from one message repository.
            final OrderMessageRepositoryImpl orderMessageRepository = orderMessageRepository();
            return new OrderDetailsViewModel(
                    new BrandSignupRepositoryImpl(Preconditions.checkNotNullFromComponent(appComponent.getPrefs()), userPreferenceRepository()),
                    new DriverLocationRepositoryImpl(this.pubNubDriverLocationDataSourceProvider.get()),
                    orderService,
                    orderMessageRepository,
                    new GetOrderRouteUseCase(orderService, new OrdersRouteApiFeatureFlags(featureFactory()), new OrdersPooledOrderUiFeatureFlags(featureFactory())),
                    new TrackingNotificationUseCase(orderMessageRepository, new OrdersRouteApiFeatureFlags(featureFactory())),
                    new BrandMarketingFeature(featureFactory()),
                    orderDetailsHeaderSuccessUiModelFactory(),
                    orderDetailsBodySuccessUiModelFactory(),
                    new OrderFormUiModelMapper(),
                    new PushConsentBottomSheetFactory(
                            new OrderConfirmationTracker(countryOrdersConfig(), Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()), notificationPreferences()),
                            new PushNotificationConsentEventLogger(eventLogger())),
                    new InformativeBottomSheetFactory(),
                    new PushNotificationConsentEventLogger(eventLogger()),
                    new ReviewOrderTrackingEventLogger(eventLogger()),
                    new DialogUiModelFactory(),
                    new OrderErrorUiFactory(orderNavigator()),
                    new BrandSignupBottomSheetFactory(orderNavigator(), new SignupEventLogger(eventLogger())),
                    new OrderStatusChecker(),
                    new OrderDetailsLorroviaDirector(),
                    new SignupEventLogger(eventLogger()),
                    new OrderEngagementEventLogger(eventLogger()),
                    orderId);
        }

        @Override
        public void inject(final OrdersActivity instance) {
            // A new dispatcher per injection, built over the app's auth state provider.
            instance.authEventDispatcher = new AuthEventDispatcher(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
            instance.ordersRepository = country();
            instance.ordersConfig = Preconditions.checkNotNullFromComponent(appComponent.getEnvironment());
            instance.navigator = navigator();
            instance.countryOrdersConfig = countryOrdersConfig();
            instance.permissionsChecker = new PermissionChecker(Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
            instance.lorroviaDirector = new UnconfiguredLorroviaDirector();
            instance.ordersScreenLifecycleLogger = new OrdersScreenLifecycleLogger(crashLogger());
            instance.orderStatusRefreshReceiver = new OrderStatusRefreshReceiver();
            // The SingleCheck-cached factory, so activities injected from this component share it;
            // it builds the three view models in the class-keyed map.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            // A method reference rather than a view model: the activity calls it with an order id
            // whenever it needs a details view model, and each call builds a fresh graph.
            instance.orderDetailsViewModelFactory = this::createOrderDetailsViewModel;
            instance.miviTia = new MiviTia();
        }

        @Override
        public void inject(final ReviewOrderActivity instance) {
            // The review screen's factory gets its own OrderService, built anew on each injection.
            ReviewOrderActivity_MembersInjector.injectTracker(instance, eventLogger());
            ReviewOrderActivity_MembersInjector.injectViewModelFactory(instance, new ReviewOrderViewModelFactory(orderService()));
        }
    }
}

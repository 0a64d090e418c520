/*
 * Builds the object graph for the orders screens: a builder collects an Activity and an
 * AppComponent, and the resulting component wires many Dagger providers that turn remote order
 * data into repositories, use cases, mappers, loggers and view models. Construction runs two
 * initialisation passes in a fixed order, each storing providers in fields that later providers
 * and the injection methods read. Values owned by the app-wide component are reached through small
 * forwarding providers that call AppComponent on every get(). The component then injects
 * OrdersActivity and RateAppDialog, handing them view-model factories, a feedback director and
 * helpers built from those providers.
 */
package app.di3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.braze.Braze;
import com.google.gson.Gson;
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService;
import com.renvalio.orders.ui.main.OrdersActivity;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import addressformatting.AddressFormatter_Factory;
import analytics.EventLogger;
import analyticshelpers.EventTimestampProvider_Factory;
import app.core.AppComponent;
import app.preferences.di.UserPreferencesModule;
import app.preferences.di.UserPreferencesModule_ProvideCommunicationPreferencesServiceFactory;
import app.preferences.di.UserPreferencesModule_ProvideIntlUserPreferenceServiceFactory;
import app.preferences.di.UserPreferencesModule_ProvideUkUserPreferenceServiceFactory;
import appinfo.AppVersionInfo;
import appinfo.AppVersionInfo_Factory;
import auth.UserAuthManager;
import app.config.AppConfiguration;
import app.config.AppInfo;
import config.CountryConfiguration;
import app.util.ConnectivityChecker;
import app.coroutines.CoroutineContexts;
import crm.CrmClient;
import dates.SafeDateParser;
import dates.SafeDateParser_Factory;
import app.obvarix.ObvaRixDataSource;
import directions.RouteDirectionsDataSource_Factory;
import directionsmapping.PolylineDecoder_Factory;
import app.featureflags.BrandMarketingFeature;
import features.BrandMarketingFeature_Factory;
import features.CourierMapPinIconFeature;
import features.CourierMapPinIconFeature_Factory;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import features.GooglePlacesSearchFeature_Factory;
import features.OrderHelpFeature;
import app.featureflags.OrdersTrackingFeedbackFeature;
import features.OrdersTrackingFeedbackFeature_Factory;
import app.featureflags.ServiceChargeFeature;
import features.ServiceChargeFeature_Factory;
import app.featureflags.LorroviaFeature;
import feedback.UsabillaFeedbackDirector;
import feedbackdi.LorroviaModule_ProvideFeedbackDirectorFactory;
import app.format.DateTimeFormatHelper;
import formatting.DateTimeFormatHelper_Factory;
import formatting.DurationFormatter_Factory;
import app.format.PrettyDateFormatter;
import app.format.PriceFormatter;
import historyanalytics.OrderHistoryEventLogger;
import historyanalytics.OrderHistoryEventLogger_Factory;
import app.crashreport.CrashLogger;
import loyalty.LoyaltyRepository;
import loyaltyhelper.LoyaltyHelper;
import loyaltyui.LoyaltyCardMapper;
import loyaltyui.LoyaltyCardMapper_Factory;
import marketing.AppModule;
import marketing.AppModule_ProvideBrazeFactory;
import marketing.AppModule_ProvideCrmClientFactory;
import app.navigation.Navigator;
import ordercrm.CrmEventTracker;
import ordercrm.CrmEventTracker_Factory;
import order.status.DueDateFormatter;
import orderdates.DueDateFormatter_Factory;
import orderdates.OrderTimeHelper_Factory;
import orderdetails.OrderDetailsNavigator;
import orderdetails.OrderDetailsNavigator_Factory;
import app.orders.navigation2.OrderDetailsViewModel;
import orderdetails.OrderDetailsViewModel_Factory;
import orderdetails.OrderDetailsViewModel_Factory_Impl;
import orderdetailsanalytics.OrderHelpEventLogger;
import orderdetailsanalytics.OrderHelpEventLogger_Factory;
import orderdetailsanalytics.OrderReviewEventLogger;
import orderdetailsanalytics.OrderReviewEventLogger_Factory;
import orderdetailsanalytics.OrderStatusEventLogger;
import orderdetailsanalytics.OrderStatusEventLogger_Factory;
import orderdetailsanalytics.OrderSummaryEventLogger;
import orderdetailsanalytics.OrderSummaryEventLogger_Factory;
import orderdetailsanalytics.OrderTrackingEventLogger;
import orderdetailsanalytics.OrderTrackingEventLogger_Factory;
import orderdetailsanalytics.PushConsentEventLogger;
import orderdetailsanalytics.PushConsentEventLogger_Factory;
import orderdetailsanalytics.ReorderEventLogger;
import orderdetailsanalytics.ReorderEventLogger_Factory;
import orderdetailsui.ContactRestaurantMapper;
import orderdetailsui.ContactRestaurantMapper_Factory;
import orderdetailsui.EtaTextMapper_Factory;
import orderdetailsui.LoadingStateMapper_Factory;
import orderdetailsui.OrderActionsMapper;
import orderdetailsui.OrderActionsMapper_Factory;
import orderdetailsui.OrderAddressMapper;
import orderdetailsui.OrderAddressMapper_Factory;
import orderdetailsui.OrderDetailsBodyMapper;
import orderdetailsui.OrderDetailsBodyMapper_Factory;
import app.order.notification.OrderDetailsHeaderMapper;
import orderdetailsui.OrderDetailsHeaderMapper_Factory;
import orderdetailsui.OrderErrorMapper;
import orderdetailsui.OrderErrorMapper_Factory;
import orderdetailsui.OrderHelpMapper;
import orderdetailsui.OrderHelpMapper_Factory;
import orderdetailsui.OrderItemPriceMapper;
import orderdetailsui.OrderItemPriceMapper_Factory;
import orderdetailsui.OrderItemsMapper;
import orderdetailsui.OrderItemsMapper_Factory;
import orderdetailsui.OrderMapSectionMapper;
import orderdetailsui.OrderMapSectionMapper_Factory;
import orderdetailsui.OrderNoticeMapper_Factory;
import app.order.notification.OrderReviewMapper;
import orderdetailsui.OrderReviewMapper_Factory;
import orderdetailsui.OrderStatusHeaderMapper;
import orderdetailsui.OrderStatusHeaderMapper_Factory;
import orderdetailsui.OrderStatusIllustrationMapper;
import orderdetailsui.OrderStatusIllustrationMapper_Factory;
import orderdetailsui.OrderStatusUiMapper;
import orderdetailsui.OrderStatusUiMapper_Factory;
import app.order.notification.OrderSummaryMapper;
import orderdetailsui.OrderSummaryMapper_Factory;
import orderdetailsui.OrderTimelineMapper;
import orderdetailsui.OrderTimelineMapper_Factory;
import orderdetailsui.OrderTotalsMapper;
import orderdetailsui.OrderTotalsMapper_Factory;
import orderdetailsui.OrderTrackingMapMapper;
import orderdetailsui.OrderTrackingMapMapper_Factory;
import orderdetailsui.PushConsentMapper;
import orderdetailsui.PushConsentMapper_Factory;
import orderdetailsui.RefreshStateMapper_Factory;
import orderfeatures.AddressMapFeature;
import orderfeatures.AddressMapFeature_Factory;
import orderfeatures.LiveTrackingFeature;
import orderfeatures.LiveTrackingFeature_Factory;
import orderfeatures.OrderHelpPageFeature;
import orderfeatures.OrderHelpPageFeature_Factory;
import orderfeatures.OrderSummaryFeature;
import orderfeatures.OrderSummaryFeature_Factory;
import orderfeatures.ReorderFeature;
import orderfeatures.ReorderFeature_Factory;
import orderhistory.GetOrderHistoryUseCase;
import orderhistory.GetOrderHistoryUseCase_Factory;
import orderhistorymapping.OrderHistoryEmptyStateMapper;
import orderhistorymapping.OrderHistoryEmptyStateMapper_Factory;
import orderhistorymapping.OrderHistoryItemMapper;
import orderhistorymapping.OrderHistoryItemMapper_Factory;
import orderhistoryui.OrderHistoryNavigator;
import orderhistoryui.OrderHistoryNavigator_Factory;
import app.orderhistory.OrderHistoryViewModel;
import orderhistoryui.OrderHistoryViewModel_Factory;
import app.order.mapper.AddressInfoMapper;
import ordermapping.AddressInfoMapper_Factory;
import ordermapping.AdjustmentMapper_Factory;
import app.order.mapper.BasketInfoMapper;
import ordermapping.BasketInfoMapper_Factory;
import ordermapping.BasketItemMapper;
import ordermapping.BasketItemMapper_Factory;
import app.order.mapper.BasketSummaryItemMapper;
import ordermapping.BasketSummaryItemMapper_Factory;
import app.order.mapper.BasketSummaryMapper;
import ordermapping.BasketSummaryMapper_Factory;
import app.order.mapper.CapabilitiesMapper;
import ordermapping.CapabilitiesMapper_Factory;
import ordermapping.CardMapper_Factory;
import app.order.mapper.ConsumerInfoMapper;
import ordermapping.ConsumerInfoMapper_Factory;
import ordermapping.ContactInfoMapper_Factory;
import ordermapping.CourierMapper_Factory;
import ordermapping.DeliveryStatusMapper_Factory;
import ordermapping.DiscountMapper_Factory;
import ordermapping.EstimateMapper_Factory;
import ordermapping.FeeMapper_Factory;
import ordermapping.GeoLocationMapper_Factory;
import ordermapping.ImageUrlMapper_Factory;
import app.order.mapper.MealPartMapper;
import ordermapping.MealPartMapper_Factory;
import ordermapping.ModifierMapper_Factory;
import ordermapping.OfferMapper_Factory;
import ordermapping.OrderInfoMapper;
import ordermapping.OrderInfoMapper_Factory;
import ordermapping.OrderListMapper;
import ordermapping.OrderListMapper_Factory;
import app.order.mapper.OrderMapper;
import ordermapping.OrderMapper_Factory;
import app.order.mapper.OrderRouteMapper;
import ordermapping.OrderRouteMapper_Factory;
import app.order.mapper.OrderStatusMapper;
import ordermapping.OrderStatusMapper_Factory;
import ordermapping.OrderTimesMapper_Factory;
import ordermapping.OrderTypeMapper_Factory;
import app.order.mapper.PaymentInfoMapper;
import ordermapping.PaymentInfoMapper_Factory;
import ordermapping.PaymentStatusMapper_Factory;
import ordermapping.PaymentTypeMapper_Factory;
import ordermapping.PriceMapper_Factory;
import ordermapping.RatingMapper_Factory;
import ordermapping.RefundMapper_Factory;
import app.order.mapper.RestaurantImagesMapper;
import ordermapping.RestaurantImagesMapper_Factory;
import app.order.mapper.RestaurantInfoMapper;
import ordermapping.RestaurantInfoMapper_Factory;
import app.order.mapper.ReviewInfoMapper;
import ordermapping.ReviewInfoMapper_Factory;
import ordermapping.RoutePointMapper_Factory;
import ordermapping.ServiceTypeMapper_Factory;
import app.order.mapper.StatusInfoMapper;
import ordermapping.StatusInfoMapper_Factory;
import ordermapping.StatusTypeMapper_Factory;
import ordermapping.TimelineStepMapper_Factory;
import ordermapping.TipMapper_Factory;
import ordermapping.VoucherMapper_Factory;
import ordermapping.WalletMapper_Factory;
import app.notifications3.NotificationPreferences;
import ordernotifications.NotificationPreferences_Factory;
import ordersapidi.OrdersApiModule_ProvideOrderOrchestratorServiceFactory;
import ordersapidi.OrdersApiModule_ProvideOrdersRepositoryFactory;
import app.tallevik2.CountryOrdersConfig;
import ordersdata.OrdersRepository;
import ordersfragments.OrdersFragmentFactory;
import ordershome.OrdersHomeStateMapper_Factory;
import ordershome.OrdersHomeViewModel;
import ordershome.OrdersHomeViewModel_Factory;
import ordersremote.OrdersRemoteDataSource;
import ordersremote.OrdersRemoteDataSource_Factory;
import ordersui.OrdersActivity_MembersInjector;
import ordersui.OrdersDetailsTracker;
import app.orders.navigation.OrdersViewModel;
import ordersui.OrdersViewModel_Factory;
import app.orderstatus2.OrderStatusTextMapper;
import orderstatus.OrderStatusTextMapper_Factory;
import ordertracking.OrderTrackingDataSource;
import ordertracking.OrderTrackingDataSource_Factory;
import orders.tracking.PubNubOrderStatusDataSource;
import ordertracking.PubNubOrderStatusDataSource_Factory;
import orderusecases.GetDeliveryEstimateUseCase_Factory;
import orderusecases.GetOrderDetailsUseCase;
import orderusecases.GetOrderDetailsUseCase_Factory;
import orders.usecase.GetResolvedLocationUseCase;
import orderusecases.GetResolvedLocationUseCase_Factory;
import orders.usecase.GetObvaRixUseCase;
import orderusecases.GetObvaRixUseCase_Factory;
import orderusecases.ObserveOrderStatusUseCase;
import orderusecases.ObserveOrderStatusUseCase_Factory;
import pushconsent.PushConsentChecker;
import pushconsent.PushConsentChecker_Factory;
import rateapp.RateAppDialog_MembersInjector;
import app.orders.reviews.ConsumerReviewRequestFactory;
import reviewrequests.ConsumerReviewRequestFactory_Factory;
import reviewrequests.ReviewRatingMapper_Factory;
import app.search.RecentSearchStore;
import location.search.migration.GetMostRecentSearchUseCase;
import searchusecases.GetMostRecentSearchUseCase_Factory;
import session.SessionStore;
import settings.DebugPreferences;
import settings.LocaleSettings;
import strings.StringsLookup;
import strings.StringsLookup_Factory;
import strings.VariantStringPicker;
import strings.VariantStringPicker_Factory;
import trackingapi.OrderStatusRepository;
import trackingapi.PushConsentRepository;
import trackingapi.RouteDirectionsRepository;
import trackingparsers.DriverLocationParser_Factory;
import trackingparsers.OrderStatusParser_Factory;
import trackingrepo.DriverLocationRepository;
import trackingrepo.DriverLocationRepository_Factory;
import trackingrepo.OrderStatusRepositoryImpl;
import trackingrepo.OrderStatusRepositoryImpl_Factory;
import trackingrepo.PushConsentRepositoryImpl;
import trackingrepo.PushConsentRepositoryImpl_Factory;
import orders.data.repository.ObvaRixRepositoryImpl;
import trackingrepo.ObvaRixRepositoryImpl_Factory;
import userprefs.UserPreferencesRepository;
import userprefs.UserPreferencesRepository_Factory;
import viewmodel.ViewModelFactory;
import viewmodels.ViewModelFactory_Factory;

public final class OrdersComponent {
    /**
     * Returns a new, empty builder on every call; setActivity and setAppComponent must both be
     * called before build, which otherwise throws.
     */
    public static OrdersComponentApi.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two runtime inputs of the component. Both setters reject null at once and
     * return the builder so calls can chain; calling a setter twice keeps the later value.
     */
    private static final class Builder implements OrdersComponentApi.Builder {
        /**
         * Passed on to the component only as activityRef, whose one reader in the component is the
         * feedback director factory.
         */
        private Activity activity;

        /**
         * Parent component; every forwarding provider and every injection helper in the component
         * reads shared app-wide objects from it.
         */
        private AppComponent appComponent;

        @Override
        public OrdersComponentApi build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type when
            // its setter was never called, so a component is never built with a null activity or
            // parent.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // AppModule and UserPreferencesModule take no inputs, so each build creates fresh
            // ones; every build therefore yields an independent component whose DoubleCheck and
            // SingleCheck caches start empty.
            return new OrdersComponentImpl(new AppModule(), new UserPreferencesModule(), appComponent, activity);
        }

        @Override
        public Builder setActivity(Activity activity) {
            // checkNotNull throws NullPointerException on null, so a bad argument fails at the
            // setter instead of later inside build or a provider.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder setAppComponent(AppComponent appComponent) {
            // Same null rule as setActivity: a null parent fails here, not when a forwarding
            // provider first calls it.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Holds every provider of the orders graph. The fields are not final because they are filled
     * by initializeFirstPart and initializeSecondPart, called from the constructor; no other code
     * here assigns them. Providers store references to other provider fields when created, so a
     * field read before its assignment would still be null.
     */
    private static final class OrdersComponentImpl implements OrdersComponentApi {
        /**
         * Kept for the injection helpers below, which call the parent directly instead of going
         * through the forwarding providers.
         */
        private final AppComponent appComponent;

        private final OrdersComponentImpl componentRef = this;

        /**
         * InstanceFactory wrapper: get() returns the exact Activity passed to the builder, never a
         * new one.
         */
        private Provider<Activity> activityRef;

        private Provider<AppConfiguration> appConfiguration;

        private Provider<LorroviaFeature> lorroviaFeature;

        /**
         * Wrapped in DoubleCheck, so the director is built at most once per component, under a
         * lock, and every injected OrdersActivity receives that same instance.
         */
        private Provider<UsabillaFeedbackDirector> lorroviaFeedbackDirector;

        /**
         * Assigned inside the argument list of the orchestrator service line; also read by the
         * three user preference services and the directions service.
         */
        private Provider<retrofit2.Retrofit> apiClient;

        private Provider<OrderOrchestratorService> orderOrchestratorService;

        private Provider<CrashLogger> crashLogger;

        private Provider<CoroutineContexts> coroutineContexts;

        private Provider<CountryConfiguration> countryConfiguration;

        /**
         * The mapper providers from here to orderRouteMapper form the tree that
         * OrdersRemoteDataSource uses. None is wrapped in a caching provider, so each get() builds
         * a new mapper together with new child mappers.
         */
        private Provider<OrderInfoMapper> orderInfoMapper;

        private Provider<MealPartMapper> mealPartMapper;

        private Provider<BasketItemMapper> basketItemMapper;

        private Provider<BasketSummaryItemMapper> basketSummaryItemMapper;

        private Provider<BasketSummaryMapper> basketSummaryMapper;

        private Provider<BasketInfoMapper> basketInfoMapper;

        private Provider<RestaurantImagesMapper> restaurantImagesMapper;

        private Provider<AddressInfoMapper> addressInfoMapper;

        private Provider<CapabilitiesMapper> capabilitiesMapper;

        private Provider<RestaurantInfoMapper> restaurantInfoMapper;

        private Provider<ReviewInfoMapper> reviewInfoMapper;

        private Provider<StatusInfoMapper> statusInfoMapper;

        private Provider<ConsumerInfoMapper> consumerInfoMapper;

        private Provider<PaymentInfoMapper> paymentInfoMapper;

        /**
         * Read twice: directly by OrdersRemoteDataSource and as the element mapper inside
         * orderListMapper.
         */
        private Provider<OrderMapper> orderMapper;

        private Provider<OrderListMapper> orderListMapper;

        private Provider<OrderStatusMapper> orderStatusMapper;

        private Provider<OrderRouteMapper> orderRouteMapper;

        private Provider<ConsumerReviewRequestFactory> consumerReviewRequestFactory;

        private Provider<OrdersRemoteDataSource> ordersRemoteDataSource;

        private Provider<ConnectivityChecker> connectivityChecker;

        private Provider<UserAuthManager> userAuthManager;

        /**
         * No caching wrapper is applied; it is read by the order history use case, the order
         * details use case and OrderDetailsViewModel.
         */
        private Provider<OrdersRepository> ordersRepository;

        private Provider<GetOrderHistoryUseCase> getOrderHistoryUseCase;

        private Provider<Gson> gson;

        private Provider<Context> context;

        /**
         * Shared input of the status data source, the tracking data source and the push consent
         * checker; each get() builds one from country configuration and context.
         */
        private Provider<NotificationPreferences> notificationPreferences;

        private Provider<PubNubOrderStatusDataSource> pubNubOrderStatusDataSource;

        private Provider<OrderStatusRepositoryImpl> orderStatusRepositoryImpl;

        /**
         * Wraps orderStatusRepositoryImpl in SingleCheck, so the history view model, the status
         * observation use case and the details view model share one cached repository per
         * component.
         */
        private Provider<OrderStatusRepository> orderStatusRepository;

        private Provider<CountryOrdersConfig> countryOrdersConfig;

        private Provider<RecentSearchStore> recentSearchStore;

        private Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCase;

        private Provider<GetResolvedLocationUseCase> getResolvedLocationUseCase;

        private Provider<PriceFormatter> priceFormatter;

        private Provider<PrettyDateFormatter> prettyDateFormatter;

        private Provider<DateTimeFormatHelper> dateTimeFormatHelper;

        private Provider<SafeDateParser> safeDateParser;

        private Provider<DueDateFormatter> dueDateFormatter;

        private Provider<Resources> resources;

        private Provider<StringsLookup> stringsLookup;

        private Provider<VariantStringPicker> variantStringPicker;

        private Provider<OrderStatusTextMapper> orderStatusTextMapper;

        private Provider<Navigator> navigator;

        private Provider<OrderHistoryNavigator> orderHistoryNavigator;

        private Provider<EventLogger> eventLogger;

        private Provider<OrderHistoryEventLogger> orderHistoryEventLogger;

        private Provider<OrderHistoryItemMapper> orderHistoryItemMapper;

        private Provider<OrderHistoryEmptyStateMapper> orderHistoryEmptyStateMapper;

        private Provider<OrderHistoryViewModel> orderHistoryViewModel;

        private Provider<UkUserPreferenceService> ukUserPreferenceService;

        private Provider<IntlUserPreferenceService> intlUserPreferenceService;

        private Provider<CommunicationPreferencesService> communicationPreferencesService;

        private Provider<UserPreferencesRepository> userPreferencesRepository;

        private Provider<OrdersViewModel> ordersViewModel;

        /**
         * Forwarded from AppComponent. Every feature provider built in this class reads it;
         * orderHelpFeature alone is instead taken straight from the parent.
         */
        private Provider<FeatureFlag.Resolver> featureFlagResolver;

        private Provider<OrdersTrackingFeedbackFeature> ordersTrackingFeedbackFeature;

        private Provider<GooglePlacesSearchFeature> googlePlacesSearchFeature;

        private Provider<OrdersHomeViewModel> ordersHomeViewModel;

        /**
         * Raw-typed map provider keyed by view model class and handed to ViewModelFactory; it
         * holds the history, orders and home view model providers.
         */
        private Provider viewModelMap;

        /**
         * SingleCheck keeps the first factory it creates, so repeated activity injections within
         * one component receive the same ViewModelFactory.
         */
        private Provider<ViewModelFactory> viewModelFactory;

        private Provider<SharedPreferences> sharedPreferences;

        private Provider<PushConsentRepositoryImpl> pushConsentRepositoryImpl;

        /**
         * SingleCheck over pushConsentRepositoryImpl: the details view model path sees one cached
         * push consent repository per component.
         */
        private Provider<PushConsentRepository> pushConsentRepository;

        private Provider<OrderTrackingDataSource> orderTrackingDataSource;

        /**
         * Not cached: each get() builds a new repository and a new tracking data source beneath
         * it.
         */
        private Provider<DriverLocationRepository> driverLocationRepository;

        private Provider<LiveTrackingFeature> liveTrackingFeature;

        private Provider<OrderSummaryFeature> orderSummaryFeature;

        private Provider<GetOrderDetailsUseCase> getOrderDetailsUseCase;

        private Provider<ObserveOrderStatusUseCase> observeOrderStatusUseCase;

        private Provider<BrandMarketingFeature> brandMarketingFeature;

        private Provider<OrderStatusHeaderMapper> orderStatusHeaderMapper;

        private Provider<OrderStatusIllustrationMapper> orderStatusIllustrationMapper;

        private Provider<OrderStatusEventLogger> orderStatusEventLogger;

        private Provider<OrderStatusUiMapper> orderStatusUiMapper;

        private Provider<Application> application;

        private Provider<AppInfo> appInfo;

        private Provider<DebugPreferences> debugPreferences;

        private Provider<AppVersionInfo> appVersionInfo;

        private Provider<GoogleDirectionsService> googleDirectionsService;

        private Provider<ObvaRixDataSource> obvaRixDataSource;

        private Provider<ObvaRixRepositoryImpl> obvaRixRepositoryImpl;

        /**
         * Declared with the RouteDirectionsRepository interface type while holding the ObvaRix
         * implementation provider.
         */
        private Provider<RouteDirectionsRepository> obvaRixRepository;

        private Provider<GetObvaRixUseCase> getObvaRixUseCase;

        private Provider<CourierMapPinIconFeature> courierMapPinIconFeature;

        private Provider<OrderHelpFeature> orderHelpFeature;

        private Provider<OrderHelpPageFeature> orderHelpPageFeature;

        private Provider<ReorderFeature> reorderFeature;

        private Provider<AddressMapFeature> addressMapFeature;

        private Provider<OrderDetailsNavigator> orderDetailsNavigator;

        private Provider<OrderHelpEventLogger> orderHelpEventLogger;

        private Provider<OrderTrackingMapMapper> orderTrackingMapMapper;

        private Provider<SessionStore> sessionStore;

        private Provider<OrderMapSectionMapper> orderMapSectionMapper;

        private Provider<ContactRestaurantMapper> contactRestaurantMapper;

        private Provider<OrderTrackingEventLogger> orderTrackingEventLogger;

        private Provider<OrderDetailsHeaderMapper> orderDetailsHeaderMapper;

        private Provider<OrderTimelineMapper> orderTimelineMapper;

        private Provider<OrderAddressMapper> orderAddressMapper;

        private Provider<OrderHelpMapper> orderHelpMapper;

        private Provider<OrderItemPriceMapper> orderItemPriceMapper;

        private Provider<OrderTotalsMapper> orderTotalsMapper;

        private Provider<OrderItemsMapper> orderItemsMapper;

        private Provider<ServiceChargeFeature> serviceChargeFeature;

        private Provider<OrderSummaryMapper> orderSummaryMapper;

        private Provider<OrderSummaryEventLogger> orderSummaryEventLogger;

        private Provider<OrderActionsMapper> orderActionsMapper;

        private Provider<OrderDetailsBodyMapper> orderDetailsBodyMapper;

        private Provider<LocaleSettings> localeSettings;

        private Provider<PushConsentChecker> pushConsentChecker;

        private Provider<PushConsentEventLogger> pushConsentEventLogger;

        private Provider<PushConsentMapper> pushConsentMapper;

        private Provider<ReorderEventLogger> reorderEventLogger;

        private Provider<OrderErrorMapper> orderErrorMapper;

        private Provider<OrderReviewEventLogger> orderReviewEventLogger;

        private Provider<OrderReviewMapper> orderReviewMapper;

        private Provider<LoyaltyRepository> loyaltyRepository;

        private Provider<LoyaltyCardMapper> loyaltyCardMapper;

        private Provider<Braze> braze;

        private Provider<CrmClient> crmClient;

        private Provider<CrmEventTracker> crmEventTracker;

        private OrderDetailsViewModel_Factory orderDetailsViewModelFactory;

        /**
         * Wraps orderDetailsViewModelFactory so OrdersActivity receives an
         * OrderDetailsViewModel.Factory rather than a finished view model;
         * orderDetailsViewModelFactory holds all the view model's providers.
         */
        private Provider<OrderDetailsViewModel.Factory> orderDetailsViewModelAssistedFactory;

        /**
         * First half of the wiring. initializeSecondPart reads many fields set here, including
         * getObvaRixUseCase, orderStatusUiMapper, orderDetailsNavigator,
         * driverLocationRepository, ordersRepository and featureFlagResolver, so this must run
         * first.
         */
        private void initializeFirstPart(AppModule appModule, UserPreferencesModule userPreferencesModule,
                AppComponent appComponentParam, Activity activityParam) {
            // Must exist before the feedback director line, which reads activityRef.
            this.activityRef = InstanceFactory.create(activityParam);
            this.appConfiguration = new AppConfigurationProvider(appComponentParam);
            this.lorroviaFeature = new LorroviaFeatureProvider(appComponentParam);
            // DoubleCheck only memoises; the director itself is created on the first get(), not
            // during this initialisation.
            this.lorroviaFeedbackDirector = DoubleCheck.provider(LorroviaModule_ProvideFeedbackDirectorFactory.create(this.activityRef, this.appConfiguration, this.lorroviaFeature));
            // apiClient is assigned inside the argument list, so it is set before the orchestrator
            // factory stores it and before the preference and directions services read it further
            // down.
            this.orderOrchestratorService = OrdersApiModule_ProvideOrderOrchestratorServiceFactory.create(this.apiClient = new ApiClientProvider(appComponentParam), this.appConfiguration);
            this.crashLogger = new CrashLoggerProvider(appComponentParam);
            this.coroutineContexts = new CoroutineContextsProvider(appComponentParam);
            this.countryConfiguration = new CountryConfigurationProvider(appComponentParam);
            // Factories created with no arguments have no dependencies; OrderInfoMapper combines
            // the order type and order times mappers.
            this.orderInfoMapper = OrderInfoMapper_Factory.create(OrderTypeMapper_Factory.create(), OrderTimesMapper_Factory.create());
            // mealPartMapper is assigned inline. PriceMapper_Factory.create() appears twice,
            // giving separate price mapper providers for meal parts and for the basket item
            // itself.
            this.basketItemMapper = BasketItemMapper_Factory.create(this.mealPartMapper = MealPartMapper_Factory.create(PriceMapper_Factory.create()), PriceMapper_Factory.create(), ModifierMapper_Factory.create(), DiscountMapper_Factory.create());
            this.basketSummaryMapper = BasketSummaryMapper_Factory.create(this.basketSummaryItemMapper = BasketSummaryItemMapper_Factory.create(PriceMapper_Factory.create()));
            // Arguments must follow the factory's parameter order: fee, payment type, basket item,
            // offer, voucher, summary, adjustment, tip. basketItemMapper and basketSummaryMapper
            // must already be set by the two lines above.
            this.basketInfoMapper = BasketInfoMapper_Factory.create(FeeMapper_Factory.create(), PaymentTypeMapper_Factory.create(), this.basketItemMapper, OfferMapper_Factory.create(), VoucherMapper_Factory.create(), this.basketSummaryMapper, AdjustmentMapper_Factory.create(), TipMapper_Factory.create());
            this.restaurantImagesMapper = RestaurantImagesMapper_Factory.create(ImageUrlMapper_Factory.create());
            this.addressInfoMapper = AddressInfoMapper_Factory.create(GeoLocationMapper_Factory.create());
            this.capabilitiesMapper = CapabilitiesMapper_Factory.create(ServiceTypeMapper_Factory.create());
            // addressInfoMapper is reused later by consumerInfoMapper, so restaurant and consumer
            // addresses go through the same geo location mapping.
            this.restaurantInfoMapper = RestaurantInfoMapper_Factory.create(this.restaurantImagesMapper, this.addressInfoMapper, this.capabilitiesMapper, ContactInfoMapper_Factory.create());
            this.reviewInfoMapper = ReviewInfoMapper_Factory.create(RatingMapper_Factory.create());
            this.statusInfoMapper = StatusInfoMapper_Factory.create(DeliveryStatusMapper_Factory.create(), TimelineStepMapper_Factory.create(), StatusTypeMapper_Factory.create(), EstimateMapper_Factory.create(), CourierMapper_Factory.create());
            this.consumerInfoMapper = ConsumerInfoMapper_Factory.create(this.addressInfoMapper);
            this.paymentInfoMapper = PaymentInfoMapper_Factory.create(CardMapper_Factory.create(), PaymentStatusMapper_Factory.create(), PaymentTypeMapper_Factory.create(), WalletMapper_Factory.create(), RefundMapper_Factory.create());
            // orderMapper is assigned inline and becomes the element mapper of orderListMapper. It
            // aggregates the seven section mappers built above, so each of them must be assigned
            // before this line.
            this.orderListMapper = OrderListMapper_Factory.create(this.orderMapper = OrderMapper_Factory.create(this.orderInfoMapper, this.basketInfoMapper, this.restaurantInfoMapper, this.reviewInfoMapper, this.statusInfoMapper, this.consumerInfoMapper, this.paymentInfoMapper));
            this.orderStatusMapper = OrderStatusMapper_Factory.create(this.statusInfoMapper);
            this.orderRouteMapper = OrderRouteMapper_Factory.create(RoutePointMapper_Factory.create());
            this.consumerReviewRequestFactory = ConsumerReviewRequestFactory_Factory.create(ReviewRatingMapper_Factory.create());
            // Combines the orchestrator service with crash logging, coroutine contexts, country
            // configuration, four mappers and the review request factory; every input is assigned
            // earlier in this method.
            this.ordersRemoteDataSource = OrdersRemoteDataSource_Factory.create(this.orderOrchestratorService, this.crashLogger, this.coroutineContexts, this.countryConfiguration, this.orderListMapper, this.orderMapper, this.orderStatusMapper, this.orderRouteMapper, this.consumerReviewRequestFactory);
            this.connectivityChecker = new ConnectivityCheckerProvider(appComponentParam);
            this.userAuthManager = new UserAuthManagerProvider(appComponentParam);
            // ordersRepository is assigned inline from the remote data source, connectivity
            // checker, user auth manager and crash logger; the history use case reads it at once,
            // and later lines reuse the same field.
            this.getOrderHistoryUseCase = GetOrderHistoryUseCase_Factory.create(this.ordersRepository = OrdersApiModule_ProvideOrdersRepositoryFactory.create(this.ordersRemoteDataSource, this.connectivityChecker, this.userAuthManager, this.crashLogger));
            this.gson = new GsonProvider(appComponentParam);
            this.context = new ContextProvider(appComponentParam);
            this.notificationPreferences = NotificationPreferences_Factory.create(this.countryConfiguration, this.context);
            // The raw Provider cast lets the implementation provider be wrapped where
            // Provider<OrderStatusRepository> is declared. The status data source and
            // orderStatusRepositoryImpl are assigned inline; only the outer SingleCheck caches, so
            // through this path the data source is built once, when the repository first is.
            this.orderStatusRepository = SingleCheck.provider((Provider) (this.orderStatusRepositoryImpl = OrderStatusRepositoryImpl_Factory.create(this.pubNubOrderStatusDataSource = PubNubOrderStatusDataSource_Factory.create(this.gson, OrderStatusParser_Factory.create(), this.crashLogger, this.notificationPreferences, this.appConfiguration))));
            // Derives the orders configuration from country configuration on each get(); it is
            // read by the location use case, the details navigator, the map mapper, the push
            // consent checker and the loyalty card mapper.
            this.countryOrdersConfig = OrdersModule_ProvideCountryOrdersConfigFactory.create(this.countryConfiguration);
            // recentSearchStore is assigned inline; the same most-recent-search use case feeds
            // both the resolved location use case and the home view model.
            this.getMostRecentSearchUseCase = GetMostRecentSearchUseCase_Factory.create(this.recentSearchStore = new RecentSearchStoreProvider(appComponentParam));
            this.getResolvedLocationUseCase = GetResolvedLocationUseCase_Factory.create(this.countryOrdersConfig, this.getMostRecentSearchUseCase);
            this.priceFormatter = new PriceFormatterProvider(appComponentParam);
            this.prettyDateFormatter = new PrettyDateFormatterProvider(appComponentParam);
            // dateTimeFormatHelper is shared by due date formatting, the illustration mapper, the
            // details navigator, the timeline mapper and the summary mapper; its clock comes from
            // an OrdersModule factory with no inputs.
            this.dateTimeFormatHelper = DateTimeFormatHelper_Factory.create(OrdersModule_ProvideClockFactory.create());
            // safeDateParser reports through crashLogger and feeds both the due date formatter and
            // the status event logger.
            this.safeDateParser = SafeDateParser_Factory.create(this.crashLogger);
            this.dueDateFormatter = DueDateFormatter_Factory.create(this.dateTimeFormatHelper, OrdersModule_ProvideTimeZoneFactory.create(), this.safeDateParser);
            this.resources = new ResourcesProvider(appComponentParam);
            this.stringsLookup = StringsLookup_Factory.create(this.appConfiguration);
            // Combines resources with a configuration-driven string lookup; RateAppDialog does not
            // use this provider and builds its own picker through createVariantStringPicker.
            this.variantStringPicker = VariantStringPicker_Factory.create(this.resources, this.stringsLookup);
            this.orderStatusTextMapper = OrderStatusTextMapper_Factory.create(this.dueDateFormatter, this.variantStringPicker);
            // navigator is assigned inline and later also read by the home view model, the details
            // navigator and the actions mapper.
            this.orderHistoryNavigator = OrderHistoryNavigator_Factory.create(this.navigator = new NavigatorProvider(appComponentParam));
            // eventLogger is assigned inline; most event logger providers below take it, some with
            // a timestamp provider that has no inputs.
            this.orderHistoryEventLogger = OrderHistoryEventLogger_Factory.create(this.eventLogger = new EventLoggerProvider(appComponentParam), EventTimestampProvider_Factory.create());
            // OrderTimeHelper_Factory.create() is called again at each use site in this class;
            // since it takes no inputs, each call just yields another provider of the helper.
            this.orderHistoryItemMapper = OrderHistoryItemMapper_Factory.create(this.getResolvedLocationUseCase, this.priceFormatter, OrderTimeHelper_Factory.create(), this.prettyDateFormatter, this.orderStatusTextMapper, this.orderHistoryNavigator, this.orderHistoryEventLogger);
            this.orderHistoryEmptyStateMapper = OrderHistoryEmptyStateMapper_Factory.create(this.orderHistoryNavigator);
            // Reads the cached orderStatusRepository, so the history screen and the order details
            // path share one repository instance within this component.
            this.orderHistoryViewModel = OrderHistoryViewModel_Factory.create(this.getOrderHistoryUseCase, this.orderStatusRepository, this.orderHistoryItemMapper, this.orderHistoryEmptyStateMapper, this.orderHistoryEventLogger);
            // The three preference services read apiClient, the UK and communication services also
            // read appConfiguration, and userPreferencesModule supplies their provides methods.
            this.ukUserPreferenceService = UserPreferencesModule_ProvideUkUserPreferenceServiceFactory.create(userPreferencesModule, this.appConfiguration, this.apiClient);
            this.intlUserPreferenceService = UserPreferencesModule_ProvideIntlUserPreferenceServiceFactory.create(userPreferencesModule, this.apiClient);
            this.communicationPreferencesService = UserPreferencesModule_ProvideCommunicationPreferencesServiceFactory.create(userPreferencesModule, this.appConfiguration, this.apiClient);
            // userPreferencesRepository is assigned inline; it is the only input of
            // OrdersViewModel and later feeds the push consent repository.
            this.ordersViewModel = OrdersViewModel_Factory.create(this.userPreferencesRepository = UserPreferencesRepository_Factory.create(this.ukUserPreferenceService, this.intlUserPreferenceService, this.communicationPreferencesService, this.coroutineContexts, this.crashLogger, this.countryConfiguration));
            // featureFlagResolver is assigned inline and must come before every feature provider
            // built after it, in both initialisation passes.
            this.ordersTrackingFeedbackFeature = OrdersTrackingFeedbackFeature_Factory.create(this.featureFlagResolver = new FeatureFlagResolverProvider(appComponentParam));
            this.googlePlacesSearchFeature = GooglePlacesSearchFeature_Factory.create(this.featureFlagResolver);
            this.ordersHomeViewModel = OrdersHomeViewModel_Factory.create(this.navigator, OrdersHomeStateMapper_Factory.create(), this.getMostRecentSearchUseCase, this.ordersTrackingFeedbackFeature, this.googlePlacesSearchFeature);
            // The builder size 3 matches the three put calls, keyed by view model class, so adding
            // a view model here means another put. viewModelMap is assigned inline and the
            // resulting ViewModelFactory is cached by SingleCheck.
            this.viewModelFactory = SingleCheck.provider(ViewModelFactory_Factory.create(this.viewModelMap = dagger.internal.MapProviderFactory.builder(3).put(OrderHistoryViewModel.class, this.orderHistoryViewModel).put(OrdersViewModel.class, this.ordersViewModel).put(OrdersHomeViewModel.class, this.ordersHomeViewModel)
                    .build()));
            // sharedPreferences is derived from context and pushConsentRepositoryImpl is assigned
            // inline; the raw cast lets SingleCheck wrap it where Provider<PushConsentRepository>
            // is declared.
            this.pushConsentRepository = SingleCheck.provider((Provider) (this.pushConsentRepositoryImpl = PushConsentRepositoryImpl_Factory.create(this.sharedPreferences = OrdersModule_ProvideSharedPreferencesFactory.create(this.context), this.userPreferencesRepository)));
            // orderTrackingDataSource is assigned inline with a tracking interval from
            // OrdersModule; it shares gson, notificationPreferences and appConfiguration with the
            // status data source.
            this.driverLocationRepository = DriverLocationRepository_Factory.create(this.orderTrackingDataSource = OrderTrackingDataSource_Factory.create(this.gson, OrdersModule_ProvideTrackingIntervalFactory.create(), DriverLocationParser_Factory.create(), this.coroutineContexts, this.crashLogger, this.notificationPreferences, this.appConfiguration));
            this.liveTrackingFeature = LiveTrackingFeature_Factory.create(this.featureFlagResolver);
            this.orderSummaryFeature = OrderSummaryFeature_Factory.create(this.featureFlagResolver);
            // Both order use cases consult liveTrackingFeature; only the details use case also
            // reads orderSummaryFeature and ordersRepository.
            this.getOrderDetailsUseCase = GetOrderDetailsUseCase_Factory.create(this.ordersRepository, this.liveTrackingFeature, this.orderSummaryFeature);
            this.observeOrderStatusUseCase = ObserveOrderStatusUseCase_Factory.create(this.orderStatusRepository, this.liveTrackingFeature);
            this.brandMarketingFeature = BrandMarketingFeature_Factory.create(this.featureFlagResolver);
            this.orderStatusHeaderMapper = OrderStatusHeaderMapper_Factory.create(this.dueDateFormatter);
            this.orderStatusIllustrationMapper = OrderStatusIllustrationMapper_Factory.create(this.orderSummaryFeature, this.variantStringPicker, this.dateTimeFormatHelper);
            this.orderStatusEventLogger = OrderStatusEventLogger_Factory.create(this.safeDateParser, this.eventLogger);
            // Built from the header, illustration and status logger providers assigned just above,
            // plus an ETA mapper and time helper with no inputs; orderDetailsHeaderMapper reads it
            // in the second pass.
            this.orderStatusUiMapper = OrderStatusUiMapper_Factory.create(this.orderStatusHeaderMapper, this.orderStatusIllustrationMapper, EtaTextMapper_Factory.create(), this.orderStatusEventLogger, this.orderSummaryFeature, OrderTimeHelper_Factory.create());
            this.application = new ApplicationProvider(appComponentParam);
            this.appInfo = new AppInfoProvider(appComponentParam);
            this.debugPreferences = new DebugPreferencesProvider(appComponentParam);
            // Reads application, app info and debug preferences; both the map section mapper and
            // the details header mapper take it.
            this.appVersionInfo = AppVersionInfo_Factory.create(this.application, this.appInfo, this.debugPreferences);
            // obvaRixRepository is the third repository cached with SingleCheck.
            // googleDirectionsService, obvaRixDataSource and obvaRixRepositoryImpl
            // are all assigned inline here. This line must precede orderTrackingMapMapper in
            // initializeSecondPart, which reads getObvaRixUseCase.
            this.getObvaRixUseCase = GetObvaRixUseCase_Factory.create(this.obvaRixRepository = SingleCheck.provider((Provider) (this.obvaRixRepositoryImpl = ObvaRixRepositoryImpl_Factory.create(this.obvaRixDataSource = RouteDirectionsDataSource_Factory.create(this.googleDirectionsService = OrdersModule_ProvideGoogleDirectionsServiceFactory.create(this.apiClient, this.appConfiguration), PolylineDecoder_Factory.create(), this.crashLogger, this.coroutineContexts), this.connectivityChecker))));
            this.courierMapPinIconFeature = CourierMapPinIconFeature_Factory.create(this.featureFlagResolver);
            // Unlike the neighbouring features, which are built here from featureFlagResolver,
            // OrderHelpFeature comes straight from the parent component.
            this.orderHelpFeature = new OrderHelpFeatureProvider(appComponentParam);
            this.orderHelpPageFeature = OrderHelpPageFeature_Factory.create(this.featureFlagResolver);
            this.reorderFeature = ReorderFeature_Factory.create(this.featureFlagResolver);
            this.addressMapFeature = AddressMapFeature_Factory.create(this.featureFlagResolver);
            // orderDetailsNavigator is read by seven providers in initializeSecondPart, including
            // the tracking map, address, help, items, summary, error and review mappers, so it
            // must be set here.
            this.orderDetailsNavigator = OrderDetailsNavigator_Factory.create(this.countryOrdersConfig, this.crashLogger, this.dateTimeFormatHelper, this.googlePlacesSearchFeature, this.navigator);
            this.orderHelpEventLogger = OrderHelpEventLogger_Factory.create(this.eventLogger);
        }

        /**
         * Second pass: it reads fields set earlier in this method or by initializeFirstPart, and
         * ends by producing the assisted factory for OrderDetailsViewModel.
         */
        private void initializeSecondPart(AppModule appModule, UserPreferencesModule userPreferencesModule,
                AppComponent appComponentParam, Activity activityParam) {
            // Reads eleven providers from the first pass, including getObvaRixUseCase, the five
            // features and orderDetailsNavigator.
            this.orderTrackingMapMapper = OrderTrackingMapMapper_Factory.create(this.getObvaRixUseCase, this.courierMapPinIconFeature, this.orderHelpFeature, this.orderHelpPageFeature, this.reorderFeature, this.addressMapFeature, this.countryOrdersConfig, this.orderDetailsNavigator, this.orderHelpEventLogger, this.crashLogger, this.connectivityChecker);
            this.sessionStore = new SessionStoreProvider(appComponentParam);
            // sessionStore must be set on the line above; the map section mapper combines app
            // version info with the tracking map mapper.
            this.orderMapSectionMapper = OrderMapSectionMapper_Factory.create(this.appVersionInfo, this.orderTrackingMapMapper, this.sessionStore);
            // The call action provider comes from OrdersModule with no inputs; connectivityChecker
            // is shared with the repository and tracking map paths.
            this.contactRestaurantMapper = ContactRestaurantMapper_Factory.create(OrdersModule_ProvideCallActionFactory.create(), this.connectivityChecker);
            this.orderTrackingEventLogger = OrderTrackingEventLogger_Factory.create(this.eventLogger, EventTimestampProvider_Factory.create());
            // Header mapper joins status UI, map section and contact mappers with the delivery
            // estimate use case, app version info, tracking logger and coroutine contexts; all
            // must be assigned before this line.
            this.orderDetailsHeaderMapper = OrderDetailsHeaderMapper_Factory.create(this.orderStatusUiMapper, this.orderMapSectionMapper, this.contactRestaurantMapper, GetDeliveryEstimateUseCase_Factory.create(), this.appVersionInfo, this.orderTrackingEventLogger, this.coroutineContexts);
            this.orderTimelineMapper = OrderTimelineMapper_Factory.create(this.dateTimeFormatHelper);
            this.orderAddressMapper = OrderAddressMapper_Factory.create(AddressFormatter_Factory.create(), this.orderDetailsNavigator);
            this.orderHelpMapper = OrderHelpMapper_Factory.create(this.orderDetailsNavigator, OrderTimeHelper_Factory.create(), this.orderTrackingEventLogger);
            this.orderItemPriceMapper = OrderItemPriceMapper_Factory.create(this.priceFormatter);
            // orderItemPriceMapper from the previous line is shared by totals, items and summary
            // mappers, all formatting through the same priceFormatter provider.
            this.orderTotalsMapper = OrderTotalsMapper_Factory.create(this.priceFormatter, this.orderItemPriceMapper);
            // Takes orderTotalsMapper, so the totals line must precede it.
            this.orderItemsMapper = OrderItemsMapper_Factory.create(this.orderItemPriceMapper, this.priceFormatter, this.orderDetailsNavigator, OrderTimeHelper_Factory.create(), this.orderTotalsMapper);
            this.serviceChargeFeature = ServiceChargeFeature_Factory.create(this.featureFlagResolver);
            // serviceChargeFeature, set just above, is read only by this summary mapper.
            this.orderSummaryMapper = OrderSummaryMapper_Factory.create(this.dateTimeFormatHelper, DurationFormatter_Factory.create(), this.orderItemPriceMapper, this.priceFormatter, this.orderDetailsNavigator, this.serviceChargeFeature, OrderTimeHelper_Factory.create(), this.orderTotalsMapper, this.variantStringPicker);
            this.orderSummaryEventLogger = OrderSummaryEventLogger_Factory.create(this.eventLogger);
            this.orderActionsMapper = OrderActionsMapper_Factory.create(this.navigator, this.orderSummaryEventLogger, OrderTimeHelper_Factory.create());
            // Body mapper gathers the timeline, address, help, items, summary and actions mappers
            // assigned above, plus the resolved location use case from the first pass.
            this.orderDetailsBodyMapper = OrderDetailsBodyMapper_Factory.create(this.orderTimelineMapper, this.orderAddressMapper, this.orderHelpMapper, this.orderItemsMapper, this.orderSummaryMapper, this.orderActionsMapper, this.getResolvedLocationUseCase);
            this.localeSettings = new LocaleSettingsProvider(appComponentParam);
            // localeSettings must be set on the line above; the checker also reads
            // countryOrdersConfig and notificationPreferences.
            this.pushConsentChecker = PushConsentChecker_Factory.create(this.countryOrdersConfig, this.localeSettings, this.notificationPreferences);
            this.pushConsentEventLogger = PushConsentEventLogger_Factory.create(this.eventLogger);
            this.pushConsentMapper = PushConsentMapper_Factory.create(this.pushConsentChecker, this.pushConsentEventLogger);
            this.reorderEventLogger = ReorderEventLogger_Factory.create(this.eventLogger);
            this.orderErrorMapper = OrderErrorMapper_Factory.create(this.orderDetailsNavigator);
            this.orderReviewEventLogger = OrderReviewEventLogger_Factory.create(this.eventLogger);
            this.orderReviewMapper = OrderReviewMapper_Factory.create(this.orderDetailsNavigator, this.orderReviewEventLogger);
            // loyaltyRepository is assigned inline from the parent; the loyalty card mapper also
            // reads countryOrdersConfig.
            this.loyaltyCardMapper = LoyaltyCardMapper_Factory.create(this.loyaltyRepository = new LoyaltyRepositoryProvider(appComponentParam), OrderTimeHelper_Factory.create(), this.countryOrdersConfig);
            // Assigned inline in this order: braze from AppModule and application, then crmClient
            // from appModule and braze, then the tracker from crmClient.
            this.crmEventTracker = CrmEventTracker_Factory.create(this.crmClient = AppModule_ProvideCrmClientFactory.create(appModule, this.braze = AppModule_ProvideBrazeFactory.create(appModule, this.application)));
            // The 21 arguments must stay in the order OrderDetailsViewModel_Factory.create
            // declares; driverLocationRepository is cast to javax.inject.Provider here.
            // orderDetailsViewModelFactory is assigned inline and then wrapped by
            // createFactoryProvider.
            this.orderDetailsViewModelAssistedFactory = OrderDetailsViewModel_Factory_Impl.createFactoryProvider(this.orderDetailsViewModelFactory = OrderDetailsViewModel_Factory.create(this.pushConsentRepository, (javax.inject.Provider) this.driverLocationRepository, this.ordersRepository, this.orderStatusRepository, this.getOrderDetailsUseCase, this.observeOrderStatusUseCase, this.brandMarketingFeature, this.orderDetailsHeaderMapper, this.orderDetailsBodyMapper, LoadingStateMapper_Factory.create(), this.pushConsentMapper, RefreshStateMapper_Factory.create(),
                    this.pushConsentEventLogger, this.reorderEventLogger, OrderNoticeMapper_Factory.create(), this.orderErrorMapper, this.orderReviewMapper, OrderTimeHelper_Factory.create(), this.loyaltyCardMapper, this.orderReviewEventLogger, this.crmEventTracker));
        }

        /**
         * Sets OrdersActivity's injected members one by one. checkNotNullFromComponent throws
         * NullPointerException whenever the parent returns null, so a missing app-wide object
         * fails at injection time rather than on first use in the activity.
         */
        private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
            OrdersActivity_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(this.appComponent.imageLoader()));
            OrdersActivity_MembersInjector.injectCountryConfiguration(instance, Preconditions.checkNotNullFromComponent(this.appComponent.countryConfiguration()));
            OrdersActivity_MembersInjector.injectDialogPresenter(instance, Preconditions.checkNotNullFromComponent(this.appComponent.dialogPresenter()));
            OrdersActivity_MembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.appComponent.navigator()));
            // Builds a new CountryOrdersConfig for this injection instead of reading the
            // countryOrdersConfig provider field.
            OrdersActivity_MembersInjector.injectCountryOrdersConfig(instance, createCountryOrdersConfig());
            OrdersActivity_MembersInjector.injectLoyaltyHelper(instance, createLoyaltyHelper());
            // get() on the DoubleCheck provider returns the single director, creating it on first
            // use.
            OrdersActivity_MembersInjector.injectLorroviaFeedbackDirector(instance, this.lorroviaFeedbackDirector.get());
            OrdersActivity_MembersInjector.injectOrdersDetailsTracker(instance, createDetailsTracker());
            // A new fragment factory per injection; it takes no dependencies.
            OrdersActivity_MembersInjector.injectFragmentFactory(instance, new OrdersFragmentFactory());
            OrdersActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
            // The activity receives the factory, not a view model; the view model's providers are
            // only invoked when the activity uses that factory.
            OrdersActivity_MembersInjector.injectOrderDetailsViewModelFactory(instance, this.orderDetailsViewModelAssistedFactory.get());
            // Screen options come from a static OrdersModule method, so no provider field is kept
            // for them.
            OrdersActivity_MembersInjector.injectScreenOptions(instance, OrdersModule_ProvideScreenOptionsFactory.provideScreenOptions());
            return instance;
        }

        /**
         * RateAppDialog needs only a string picker, built fresh for each injected dialog.
         */
        private RateAppDialog injectRateAppDialog(RateAppDialog instance) {
            RateAppDialog_MembersInjector.injectVariantStringPicker(instance, createVariantStringPicker());
            return instance;
        }

        /**
         * Reads the parent's country configuration at call time and applies the same OrdersModule
         * logic as the countryOrdersConfig provider field.
         */
        private CountryOrdersConfig createCountryOrdersConfig() {
            return OrdersModule_ProvideCountryOrdersConfigFactory.provideCountryOrdersConfig(Preconditions.checkNotNullFromComponent(this.appComponent.countryConfiguration()));
        }

        /**
         * Builds a new tracker per call around the parent's crash logger.
         */
        private OrdersDetailsTracker createDetailsTracker() {
            return new OrdersDetailsTracker(Preconditions.checkNotNullFromComponent(this.appComponent.crashLogger()));
        }

        /**
         * Builds a new loyalty helper per call from the parent's application.
         */
        private LoyaltyHelper createLoyaltyHelper() {
            return new LoyaltyHelper(Preconditions.checkNotNullFromComponent(this.appComponent.application()));
        }

        /**
         * Builds the picker directly from the parent's resources and a fresh StringsLookup,
         * without going through the variantStringPicker provider.
         */
        private VariantStringPicker createVariantStringPicker() {
            return new VariantStringPicker(Preconditions.checkNotNullFromComponent(this.appComponent.resources()), createStringsLookup());
        }

        /**
         * The lookup's only input is the parent's app configuration, read at call time.
         */
        private StringsLookup createStringsLookup() {
            return new StringsLookup(Preconditions.checkNotNullFromComponent(this.appComponent.appConfiguration()));
        }

        @Override
        public void injectActivity(OrdersActivity activity) {
            injectOrdersActivity(activity);
        }

        @Override
        public void injectDialog(RateAppDialog dialog) {
            injectRateAppDialog(dialog);
        }

        /**
         * appComponent is stored first because the injection helpers read the field; the
         * initialisers take the parameter instead. initializeFirstPart must run before
         * initializeSecondPart, which reads providers set by the first pass.
         */
        private OrdersComponentImpl(AppModule appModuleParam, UserPreferencesModule userPreferencesModuleParam,
                AppComponent appComponentParam, Activity activityParam) {
            this.appComponent = appComponentParam;
            initializeFirstPart(appModuleParam, userPreferencesModuleParam, appComponentParam, activityParam);
            initializeSecondPart(appModuleParam, userPreferencesModuleParam, appComponentParam, activityParam);
        }

        /**
         * Forwards each get() to the parent's appConfiguration(); nothing is cached, so it returns
         * whatever the parent returns at call time, and a null result throws NullPointerException.
         */
        private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
            private final AppComponent appComponent;

            AppConfigurationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppConfiguration get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.appConfiguration());
            }
        }

        /**
         * Forwards to the parent on each get(); read only by the feedback director factory.
         */
        private static final class LorroviaFeatureProvider implements Provider<LorroviaFeature> {
            private final AppComponent appComponent;

            LorroviaFeatureProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LorroviaFeature get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.lorroviaFeature());
            }
        }

        /**
         * Forwards the parent's Retrofit instance on each get(); the orchestrator, three
         * preference services and directions service build their APIs from it.
         */
        private static final class ApiClientProvider implements Provider<retrofit2.Retrofit> {
            private final AppComponent appComponent;

            ApiClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public retrofit2.Retrofit get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.apiClient());
            }
        }

        /**
         * Forwards the parent's crash logger on each get(); it is the most widely shared input
         * among the data sources, repositories and navigators here.
         */
        private static final class CrashLoggerProvider implements Provider<CrashLogger> {
            private final AppComponent appComponent;

            CrashLoggerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CrashLogger get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.crashLogger());
            }
        }

        /**
         * Forwards the parent's coroutine contexts on each get(); read by data sources, the
         * preferences repository and the details header mapper.
         */
        private static final class CoroutineContextsProvider implements Provider<CoroutineContexts> {
            private final AppComponent appComponent;

            CoroutineContextsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineContexts get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.coroutineContexts());
            }
        }

        /**
         * Forwards the parent's country configuration; countryOrdersConfig, notification
         * preferences, the remote data source and the preferences repository derive from it.
         */
        private static final class CountryConfigurationProvider implements Provider<CountryConfiguration> {
            private final AppComponent appComponent;

            CountryConfigurationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CountryConfiguration get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.countryConfiguration());
            }
        }

        /**
         * Forwards the parent's connectivity checker; read by the orders repository, directions
         * repository, tracking map mapper and contact mapper.
         */
        private static final class ConnectivityCheckerProvider implements Provider<ConnectivityChecker> {
            private final AppComponent appComponent;

            ConnectivityCheckerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectivityChecker get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.connectivityChecker());
            }
        }

        /**
         * Forwards the parent's auth manager; only the orders repository reads it here.
         */
        private static final class UserAuthManagerProvider implements Provider<UserAuthManager> {
            private final AppComponent appComponent;

            UserAuthManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAuthManager get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.userAuthManager());
            }
        }

        /**
         * Forwards the parent's Gson; both the status data source and the tracking data source
         * parse with it.
         */
        private static final class GsonProvider implements Provider<Gson> {
            private final AppComponent appComponent;

            GsonProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Gson get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.gson());
            }
        }

        /**
         * Forwards the parent's context; notification preferences and the orders shared
         * preferences are derived from it.
         */
        private static final class ContextProvider implements Provider<Context> {
            private final AppComponent appComponent;

            ContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.context());
            }
        }

        /**
         * Forwards the parent's recent search store; only the most-recent-search use case reads
         * it.
         */
        private static final class RecentSearchStoreProvider implements Provider<RecentSearchStore> {
            private final AppComponent appComponent;

            RecentSearchStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RecentSearchStore get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.recentSearchStore());
            }
        }

        /**
         * Forwards the parent's price formatter; history items and the price, totals, items and
         * summary mappers format through it.
         */
        private static final class PriceFormatterProvider implements Provider<PriceFormatter> {
            private final AppComponent appComponent;

            PriceFormatterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PriceFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.priceFormatter());
            }
        }

        /**
         * Forwards the parent's pretty date formatter; only the history item mapper reads it.
         */
        private static final class PrettyDateFormatterProvider implements Provider<PrettyDateFormatter> {
            private final AppComponent appComponent;

            PrettyDateFormatterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PrettyDateFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.prettyDateFormatter());
            }
        }

        /**
         * Forwards the parent's resources; only the variantStringPicker provider reads it here.
         */
        private static final class ResourcesProvider implements Provider<Resources> {
            private final AppComponent appComponent;

            ResourcesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.resources());
            }
        }

        /**
         * Forwards the parent's navigator; the history and details navigators, home view model and
         * actions mapper read it.
         */
        private static final class NavigatorProvider implements Provider<Navigator> {
            private final AppComponent appComponent;

            NavigatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.navigator());
            }
        }

        /**
         * Forwards the parent's event logger; the event logger providers in both passes read it.
         */
        private static final class EventLoggerProvider implements Provider<EventLogger> {
            private final AppComponent appComponent;

            EventLoggerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventLogger get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.eventLogger());
            }
        }

        /**
         * Forwards the parent's feature flag resolver on each get(); a flag change in the parent
         * is seen by features built after it.
         */
        private static final class FeatureFlagResolverProvider implements Provider<FeatureFlag.Resolver> {
            private final AppComponent appComponent;

            FeatureFlagResolverProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlag.Resolver get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.featureFlagResolver());
            }
        }

        /**
         * Forwards the parent's application; app version info and braze read it.
         */
        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.application());
            }
        }

        /**
         * Forwards the parent's app info; only appVersionInfo reads it.
         */
        private static final class AppInfoProvider implements Provider<AppInfo> {
            private final AppComponent appComponent;

            AppInfoProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppInfo get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.appInfo());
            }
        }

        /**
         * Forwards the parent's debug preferences; only appVersionInfo reads it.
         */
        private static final class DebugPreferencesProvider implements Provider<DebugPreferences> {
            private final AppComponent appComponent;

            DebugPreferencesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DebugPreferences get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.debugPreferences());
            }
        }

        /**
         * Forwards the parent's order help feature; only the tracking map mapper reads it.
         */
        private static final class OrderHelpFeatureProvider implements Provider<OrderHelpFeature> {
            private final AppComponent appComponent;

            OrderHelpFeatureProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OrderHelpFeature get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.orderHelpFeature());
            }
        }

        /**
         * Forwards the parent's session store; only the map section mapper reads it.
         */
        private static final class SessionStoreProvider implements Provider<SessionStore> {
            private final AppComponent appComponent;

            SessionStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SessionStore get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.sessionStore());
            }
        }

        /**
         * Forwards the parent's locale settings; only the push consent checker reads it.
         */
        private static final class LocaleSettingsProvider implements Provider<LocaleSettings> {
            private final AppComponent appComponent;

            LocaleSettingsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocaleSettings get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.localeSettings());
            }
        }

        /**
         * Forwards the parent's loyalty repository; only the loyalty card mapper reads it.
         */
        private static final class LoyaltyRepositoryProvider implements Provider<LoyaltyRepository> {
            private final AppComponent appComponent;

            LoyaltyRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LoyaltyRepository get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.loyaltyRepository());
            }
        }
    }
}

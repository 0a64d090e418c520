/*
 * Assembles the dependency graph for the live chat screen from a CoreComponent and injects it into
 * LivechatActivity. The builder requires a CoreComponent; build then creates the component with a
 * new LivechatUiModule, and the constructor stores both and runs initialize. Initialize wires a
 * provider for every binding, from the order mappers up through OrderRepository and OrderGateway
 * to LivechatViewModel and the ViewModelFactory. Values owned by CoreComponent are reached through
 * small wrapper classes that call the matching accessor on each get(). Inject then hands the
 * activity its view-model factory, tracker, navigator, message formatter and dispatcher provider.
 */
package app.livechat.di;

import account.AccountProvider;
import analytics.EventTracker;
import auth.TokenProvider;

import com.google.gson.Gson;
import com.renvalio.help.livechat.LivechatActivity;
import com.renvalio.help.livechat.network.LivechatConsumerApi;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;

import config.ApiEndpoints;
import app.config.AppConfiguration;
import config.ClientInfo;
import core.CoreComponent;
import coroutines.DispatcherProvider;
import features.FeatureToggles;
import formatting.MessageTimeFormatter;
import formatting.TimeFormatter;
import inject.CachedProvider;
import inject.Checks;
import inject.InstanceProvider;
import inject.MapProviders;
import livechatdata.LivechatRepository;
import livechatdata.LivechatRepository_Factory;
import livechatmodule.LivechatUiModule;
import livechatmodule.LivechatUiModule_ProvideMessageTimeFormatterFactory;
import livechatmodule.LivechatUiModule_ProvideTimeFormatterFactory;
import livechatnetwork.LivechatAuthInterceptor;
import livechatnetwork.LivechatAuthInterceptor_Factory;
import livechatsupport.LivechatAvailability;
import livechatsupport.LivechatConfigProvider;
import livechatsupport.LivechatConfigProvider_Factory;
import livechatsupport.LivechatMarketConfig;
import livechatsupport.LivechatNavigator;
import livechatsupport.LivechatUrlBuilder;
import livechatsupport.LivechatUrlBuilder_Factory;
import livechattext.LivechatTextProvider;
import livechattext.LivechatTextProvider_Factory;
import livechatui.LivechatActivity_MembersInjector;
import livechatui.LivechatViewModel;
import livechatui.LivechatViewModel_Factory;
import locale.LocaleProvider;
import logging.ErrorLogger;
import market.MarketProvider;
import network.ServiceFactory;

import okhttp3.OkHttpClient;

import ordercache.CachePolicy_Factory;
import ordercache.OrderCache;
import ordercache.OrderCache_Factory;
import ordergateway.OrderGateway;
import ordermapper.ActionMapper_Factory;
import ordermapper.AddressMapper;
import ordermapper.AddressMapper_Factory;
import ordermapper.BasketIdMapper_Factory;
import ordermapper.BasketMapper;
import ordermapper.BasketMapper_Factory;
import ordermapper.BasketTotalMapper_Factory;
import ordermapper.CancellationMapper_Factory;
import ordermapper.CollectionMapper;
import ordermapper.CollectionMapper_Factory;
import ordermapper.CountryCodeMapper_Factory;
import ordermapper.CustomerMapper;
import ordermapper.CustomerMapper_Factory;
import ordermapper.CustomerNameMapper_Factory;
import ordermapper.DateTimeMapper_Factory;
import ordermapper.DelayMapper_Factory;
import ordermapper.DeliveryMapper;
import ordermapper.DeliveryMapper_Factory;
import ordermapper.DeliveryNoteMapper_Factory;
import ordermapper.DiscountMapper_Factory;
import ordermapper.ErrorCodeMapper_Factory;
import ordermapper.ErrorMapper;
import ordermapper.ErrorMapper_Factory;
import ordermapper.EtaMapper_Factory;
import ordermapper.FeeListMapper;
import ordermapper.FeeListMapper_Factory;
import ordermapper.FeeMapper;
import ordermapper.FeeMapper_Factory;
import ordermapper.FulfilmentMapper;
import ordermapper.FulfilmentMapper_Factory;
import ordermapper.FulfilmentTypeMapper_Factory;
import ordermapper.GeoLocationMapper_Factory;
import ordermapper.ItemModifierMapper_Factory;
import ordermapper.ItemNoteMapper_Factory;
import ordermapper.ItemPriceMapper;
import ordermapper.ItemPriceMapper_Factory;
import ordermapper.MoneyMapper_Factory;
import ordermapper.OrderItemMapper;
import ordermapper.OrderItemMapper_Factory;
import ordermapper.OrderListMapper;
import ordermapper.OrderListMapper_Factory;
import app.order.mapper.OrderMapper;
import ordermapper.OrderMapper_Factory;
import app.order.mapper.OrderStatusMapper;
import ordermapper.OrderStatusMapper_Factory;
import ordermapper.OrderStatusSummaryMapper;
import ordermapper.OrderStatusSummaryMapper_Factory;
import ordermapper.PaymentMapper;
import ordermapper.PaymentMapper_Factory;
import ordermapper.PaymentMethodMapper_Factory;
import ordermapper.PhoneNumberMapper;
import ordermapper.PhoneNumberMapper_Factory;
import ordermapper.RejectionMapper_Factory;
import ordermapper.RestaurantAddressMapper_Factory;
import ordermapper.RestaurantContactMapper_Factory;
import ordermapper.RestaurantMapper;
import ordermapper.RestaurantMapper_Factory;
import ordermapper.ServiceTypeMapper_Factory;
import ordermapper.StatusTimestampMapper_Factory;
import ordermapper.TimeSlotMapper_Factory;
import ordermapper.TipMapper_Factory;
import ordermapper.TrackingMapper_Factory;
import ordermodule.OrderModule_ProvideOrderGatewayFactory;
import ordermodule.OrderModule_ProvideOrderOrchestratorServiceFactory;
import orderrepository.OrderRepository;
import orderrepository.OrderRepository_Factory;
import parsing.JsonConverter;
import parsing.JsonConverter_Factory;
import resources.StringProvider;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactory_Factory;

/**
 * Entry point of the component; both nested classes are private, so callers always start from
 * builder().
 */
public final class DaggerLivechatComponent {
    /**
     * Each call returns a separate builder with no core component set.
     */
    public static LivechatComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the single required dependency; calling build before coreComponent fails the
     * builder requirement check.
     */
    private static final class Builder implements LivechatComponent.Builder {
        private CoreComponent coreComponent;

        @Override
        public Builder coreComponent(CoreComponent coreComponent) {
            // Passed through Checks.checkNotNull before it is stored, and the builder is returned
            // so calls can be chained.
            this.coreComponent = Checks.checkNotNull(coreComponent);
            return this;
        }

        @Override
        public LivechatComponent build() {
            // Verifies that coreComponent was supplied before any wiring starts; every build
            // creates a fresh LivechatUiModule and a separate component instance.
            Checks.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new LivechatComponentImpl(new LivechatUiModule(), coreComponent);
        }
    }

    /**
     * Holds one provider per binding; only initialize fills these fields, so none of them may be
     * used before the constructor finishes.
     */
    private static final class LivechatComponentImpl implements LivechatComponent {
        private InstanceProvider<ErrorMapper> errorMapperProvider;
        private InstanceProvider<OrderCache> orderCacheProvider;
        private InstanceProvider<OrderRepository> orderRepositoryProvider;
        private InstanceProvider<FeatureToggles> featureTogglesProvider;
        private InstanceProvider<AccountProvider> accountProviderProvider;
        private InstanceProvider<OrderGateway> orderGatewayProvider;
        private InstanceProvider<EventTracker> eventTrackerProvider;
        private InstanceProvider<LivechatUrlBuilder> livechatUrlBuilderProvider;
        private InstanceProvider<LivechatConfigProvider> livechatConfigProviderProvider;
        private InstanceProvider<LocaleProvider> localeProviderProvider;
        private InstanceProvider<OkHttpClient> okHttpClientProvider;
        private InstanceProvider<MarketProvider> marketProviderProvider;
        private InstanceProvider<TokenProvider> tokenProviderProvider;
        private InstanceProvider<ClientInfo> clientInfoProvider;
        private InstanceProvider<LivechatAuthInterceptor> livechatAuthInterceptorProvider;
        private InstanceProvider<LivechatConsumerApi> livechatConsumerApiProvider;
        private InstanceProvider<Gson> gsonProvider;
        private InstanceProvider<JsonConverter> jsonConverterProvider;
        private InstanceProvider<LivechatRepository> livechatRepositoryProvider;
        private InstanceProvider<StringProvider> stringProviderProvider;
        private InstanceProvider<LivechatTextProvider> livechatTextProviderProvider;
        private InstanceProvider<LivechatViewModel> livechatViewModelProvider;
        /**
         * Raw-typed because it holds the map from view-model class to provider that is built at
         * the end of initialize.
         */
        private InstanceProvider viewModelMapProvider;
        private InstanceProvider<ViewModelFactory> viewModelFactoryProvider;
        private InstanceProvider<ServiceFactory> serviceFactoryProvider;
        private InstanceProvider<ApiEndpoints> apiEndpointsProvider;
        private InstanceProvider<OrderOrchestratorService> orderOrchestratorServiceProvider;
        private InstanceProvider<DispatcherProvider> dispatcherProviderProvider;
        private InstanceProvider<ErrorLogger> errorLoggerProvider;
        private InstanceProvider<AppConfiguration> appConfigurationProvider;
        private InstanceProvider<RestaurantMapper> restaurantMapperProvider;
        private InstanceProvider<ItemPriceMapper> itemPriceMapperProvider;
        private InstanceProvider<OrderItemMapper> orderItemMapperProvider;
        private InstanceProvider<FeeMapper> feeMapperProvider;
        private InstanceProvider<FeeListMapper> feeListMapperProvider;
        private InstanceProvider<BasketMapper> basketMapperProvider;
        private InstanceProvider<CustomerMapper> customerMapperProvider;
        private InstanceProvider<AddressMapper> addressMapperProvider;
        private InstanceProvider<PhoneNumberMapper> phoneNumberMapperProvider;
        private InstanceProvider<DeliveryMapper> deliveryMapperProvider;
        private InstanceProvider<PaymentMapper> paymentMapperProvider;
        private InstanceProvider<OrderStatusMapper> orderStatusMapperProvider;
        private InstanceProvider<CollectionMapper> collectionMapperProvider;
        private InstanceProvider<FulfilmentMapper> fulfilmentMapperProvider;
        private InstanceProvider<OrderMapper> orderMapperProvider;
        private InstanceProvider<OrderListMapper> orderListMapperProvider;
        private InstanceProvider<OrderStatusSummaryMapper> orderStatusSummaryMapperProvider;
        private final LivechatComponentImpl livechatComponentImpl = this;
        private final CoreComponent coreComponent;
        private final LivechatUiModule livechatUiModule;

        /**
         * Built on demand: each call invokes the module's provider method again with the core
         * component's AppConfiguration.
         */
        private TimeFormatter timeFormatter() {
            return LivechatUiModule_ProvideTimeFormatterFactory.provideTimeFormatter(livechatUiModule,
                    Checks.checkNotNullFromComponent(coreComponent.appConfiguration()));
        }

        /**
         * Constructs a new LivechatAvailability from AppConfiguration on every call; only
         * livechatNavigator uses it.
         */
        private LivechatAvailability livechatAvailability() {
            return new LivechatAvailability(Checks.checkNotNullFromComponent(coreComponent.appConfiguration()));
        }

        /**
         * Chains off timeFormatter(), so every message-formatter request also reruns the
         * time-formatter provider method.
         */
        private MessageTimeFormatter messageTimeFormatter() {
            return LivechatUiModule_ProvideMessageTimeFormatterFactory.provideMessageTimeFormatter(livechatUiModule,
                    timeFormatter());
        }

        /**
         * Order matters: each create call receives the current value of the fields it is given, so
         * a provider must be assigned before any line that passes it on. For example, moving the
         * orderMapperProvider line above the basketMapperProvider line would hand
         * OrderMapper_Factory a null basket mapper.
         */
        private void initialize(LivechatUiModule livechatUiModuleParam, CoreComponent coreComponentParam) {
            // Core-owned values are wrapped, not fetched: the CoreComponent accessor runs each
            // time the wrapper's get() is called.
            serviceFactoryProvider = new ServiceFactoryProvider(coreComponentParam);
            apiEndpointsProvider = new ApiEndpointsProvider(coreComponentParam);
            // The orchestrator service binding combines the service factory and the API endpoints
            // taken from the core component.
            orderOrchestratorServiceProvider = OrderModule_ProvideOrderOrchestratorServiceFactory.create(
                    serviceFactoryProvider, apiEndpointsProvider);
            dispatcherProviderProvider = new DispatcherProviderProvider(coreComponentParam);
            errorLoggerProvider = new ErrorLoggerProvider(coreComponentParam);
            appConfigurationProvider = new AppConfigurationProvider(coreComponentParam);
            // Mappers without dependencies are created inline through their factories. The mapper
            // tree is built bottom-up so that OrderMapper can receive all seven of its sub-mapper
            // providers.
            restaurantMapperProvider = RestaurantMapper_Factory.create(RestaurantAddressMapper_Factory.create(),
                    RestaurantContactMapper_Factory.create());
            // Item prices feed OrderItemMapper on the next line, so this provider must exist
            // first.
            itemPriceMapperProvider = ItemPriceMapper_Factory.create(MoneyMapper_Factory.create());
            orderItemMapperProvider = OrderItemMapper_Factory.create(itemPriceMapperProvider,
                    MoneyMapper_Factory.create(), ItemModifierMapper_Factory.create(),
                    ItemNoteMapper_Factory.create());
            feeMapperProvider = FeeMapper_Factory.create(MoneyMapper_Factory.create());
            // The fee list mapper wraps the single fee mapper provider created just above.
            feeListMapperProvider = FeeListMapper_Factory.create(feeMapperProvider);
            // BasketMapper takes eight providers, two of which (order items and the fee list) must
            // already be assigned.
            basketMapperProvider = BasketMapper_Factory.create(BasketIdMapper_Factory.create(),
                    DateTimeMapper_Factory.create(), orderItemMapperProvider, DiscountMapper_Factory.create(),
                    TipMapper_Factory.create(), feeListMapperProvider, BasketTotalMapper_Factory.create(),
                    ServiceTypeMapper_Factory.create());
            customerMapperProvider = CustomerMapper_Factory.create(CustomerNameMapper_Factory.create());
            // This address mapper provider serves both DeliveryMapper and CollectionMapper, so its
            // assignment must come before both.
            addressMapperProvider = AddressMapper_Factory.create(GeoLocationMapper_Factory.create());
            phoneNumberMapperProvider = PhoneNumberMapper_Factory.create(CountryCodeMapper_Factory.create());
            // Delivery combines the customer, address and phone-number providers from the three
            // lines above with a delivery-note mapper.
            deliveryMapperProvider = DeliveryMapper_Factory.create(customerMapperProvider, addressMapperProvider,
                    phoneNumberMapperProvider, DeliveryNoteMapper_Factory.create());
            paymentMapperProvider = PaymentMapper_Factory.create(PaymentMethodMapper_Factory.create());
            // This status mapper provider is reused by OrderMapper and by
            // OrderStatusSummaryMapper.
            orderStatusMapperProvider = OrderStatusMapper_Factory.create(CancellationMapper_Factory.create(),
                    RejectionMapper_Factory.create(), StatusTimestampMapper_Factory.create(),
                    DelayMapper_Factory.create(), ActionMapper_Factory.create());
            // Collection reuses the address mapper provider instead of creating another.
            collectionMapperProvider = CollectionMapper_Factory.create(addressMapperProvider);
            fulfilmentMapperProvider = FulfilmentMapper_Factory.create(TimeSlotMapper_Factory.create(),
                    EtaMapper_Factory.create(), DateTimeMapper_Factory.create(), TrackingMapper_Factory.create(),
                    FulfilmentTypeMapper_Factory.create());
            // Top of the mapper tree; OrderListMapper wraps it next, and OrderRepository receives
            // both the list mapper and this provider.
            orderMapperProvider = OrderMapper_Factory.create(restaurantMapperProvider, basketMapperProvider,
                    deliveryMapperProvider, paymentMapperProvider, orderStatusMapperProvider,
                    collectionMapperProvider, fulfilmentMapperProvider);
            orderListMapperProvider = OrderListMapper_Factory.create(orderMapperProvider);
            // The summary mapper shares the status mapper provider rather than building a second
            // one.
            orderStatusSummaryMapperProvider = OrderStatusSummaryMapper_Factory.create(orderStatusMapperProvider);
            errorMapperProvider = ErrorMapper_Factory.create(ErrorCodeMapper_Factory.create());
            // The error mapper and the order cache are assigned here because the repository on the
            // next line needs both.
            orderCacheProvider = OrderCache_Factory.create(CachePolicy_Factory.create());
            // OrderRepository joins the remote service, dispatchers, error logging, configuration,
            // the three order mappers, the error mapper and the cache, so all nine providers must
            // be assigned by this point.
            orderRepositoryProvider = OrderRepository_Factory.create(orderOrchestratorServiceProvider,
                    dispatcherProviderProvider, errorLoggerProvider, appConfigurationProvider,
                    orderListMapperProvider, orderMapperProvider, orderStatusSummaryMapperProvider,
                    errorMapperProvider, orderCacheProvider);
            // The toggle and account wrappers are created just before the gateway, which is their
            // first consumer.
            featureTogglesProvider = new FeatureTogglesProvider(coreComponentParam);
            accountProviderProvider = new AccountProviderProvider(coreComponentParam);
            // OrderGateway takes the repository plus the feature toggle, account and dispatcher
            // providers; LivechatViewModel depends on it later.
            orderGatewayProvider = OrderModule_ProvideOrderGatewayFactory.create(orderRepositoryProvider,
                    featureTogglesProvider, accountProviderProvider, dispatcherProviderProvider);
            eventTrackerProvider = new EventTrackerProvider(coreComponentParam);
            // Both live chat helpers read AppConfiguration through the wrapper created earlier.
            livechatUrlBuilderProvider = LivechatUrlBuilder_Factory.create(appConfigurationProvider);
            livechatConfigProviderProvider = LivechatConfigProvider_Factory.create(appConfigurationProvider);
            localeProviderProvider = new LocaleProviderProvider(coreComponentParam);
            okHttpClientProvider = new OkHttpClientProvider(coreComponentParam);
            marketProviderProvider = new MarketProviderProvider(coreComponentParam);
            tokenProviderProvider = new TokenProviderProvider(coreComponentParam);
            clientInfoProvider = new ClientInfoProvider(coreComponentParam);
            // The auth interceptor is built from the token and client-info wrappers. It then goes
            // to the consumer API binding together with the HTTP client, configuration and market
            // provider.
            livechatAuthInterceptorProvider = LivechatAuthInterceptor_Factory.create(tokenProviderProvider,
                    clientInfoProvider);
            livechatConsumerApiProvider = LivechatModule_ProvideLivechatConsumerApiFactory.create(
                    okHttpClientProvider, appConfigurationProvider, marketProviderProvider,
                    livechatAuthInterceptorProvider);
            gsonProvider = new GsonProvider(coreComponentParam);
            // JSON conversion uses the core Gson and the dispatcher provider; the live chat
            // repository on the next line consumes it.
            jsonConverterProvider = JsonConverter_Factory.create(dispatcherProviderProvider, gsonProvider);
            livechatRepositoryProvider = LivechatRepository_Factory.create(livechatConsumerApiProvider,
                    appConfigurationProvider, errorLoggerProvider, jsonConverterProvider);
            // The string wrapper exists only to feed LivechatTextProvider.
            stringProviderProvider = new StringProviderProvider(coreComponentParam);
            livechatTextProviderProvider = LivechatTextProvider_Factory.create(stringProviderProvider);
            // The view model gathers nine providers, all assigned above, so this must stay the
            // last binding before the map is built.
            livechatViewModelProvider = LivechatViewModel_Factory.create(orderGatewayProvider,
                    accountProviderProvider, eventTrackerProvider, livechatUrlBuilderProvider,
                    livechatConfigProviderProvider, localeProviderProvider, livechatRepositoryProvider,
                    errorLoggerProvider, livechatTextProviderProvider);
            // Built with a declared size of one and a single entry keyed by the LivechatViewModel
            // class, which ViewModelFactory receives on the next line.
            viewModelMapProvider = MapProviders.builder(1)
                    .put(LivechatViewModel.class, livechatViewModelProvider)
                    .build();
            // Only this binding is wrapped with CachedProvider.of; every other provider here is
            // used exactly as its factory or wrapper returns it.
            viewModelFactoryProvider = CachedProvider.of(ViewModelFactory_Factory.create(viewModelMapProvider));
        }

        /**
         * Fills the activity's members in a fixed sequence. The view-model factory comes from the
         * provider graph, the tracker and dispatcher provider are read from CoreComponent
         * directly, and the navigator and formatter are built on the spot.
         */
        private LivechatActivity injectLivechatActivity(LivechatActivity activity) {
            LivechatActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
            LivechatActivity_MembersInjector.injectEventTracker(activity,
                    Checks.checkNotNullFromComponent(coreComponent.eventTracker()));
            // A new LivechatNavigator is constructed for every injection.
            LivechatActivity_MembersInjector.injectNavigator(activity, livechatNavigator());
            LivechatActivity_MembersInjector.injectMessageTimeFormatter(activity, messageTimeFormatter());
            LivechatActivity_MembersInjector.injectDispatcherProvider(activity,
                    Checks.checkNotNullFromComponent(coreComponent.dispatcherProvider()));
            return activity;
        }

        /**
         * Builds the navigator from five core values plus livechatAvailability() and
         * livechatMarketConfig(), each of which creates its own object per call.
         */
        private LivechatNavigator livechatNavigator() {
            return new LivechatNavigator(Checks.checkNotNullFromComponent(coreComponent.navigator()),
                    Checks.checkNotNullFromComponent(coreComponent.appConfiguration()),
                    Checks.checkNotNullFromComponent(coreComponent.linkHandler()),
                    Checks.checkNotNullFromComponent(coreComponent.dispatcherProvider()), livechatAvailability(),
                    livechatMarketConfig(), Checks.checkNotNullFromComponent(coreComponent.localeProvider()));
        }

        /**
         * Reads both AppConfiguration and MarketProvider from the core component on each call.
         */
        private LivechatMarketConfig livechatMarketConfig() {
            return new LivechatMarketConfig(Checks.checkNotNullFromComponent(coreComponent.appConfiguration()),
                    Checks.checkNotNullFromComponent(coreComponent.marketProvider()));
        }

        /**
         * Public entry for the activity; the private helper returns the activity, but that value
         * is dropped here.
         */
        @Override
        public void inject(LivechatActivity activity) {
            injectLivechatActivity(activity);
        }

        /**
         * Stores the core component and UI module before initialize, because the on-demand helpers
         * such as timeFormatter and livechatNavigator read these final fields later.
         */
        private LivechatComponentImpl(LivechatUiModule livechatUiModuleParam, CoreComponent coreComponentParam) {
            coreComponent = coreComponentParam;
            livechatUiModule = livechatUiModuleParam;
            initialize(livechatUiModuleParam, coreComponentParam);
        }

        /**
         * Resolves the service factory lazily: the CoreComponent accessor and its component check
         * run on every get(), not when the wrapper is made.
         */
        private static final class ServiceFactoryProvider implements InstanceProvider<ServiceFactory> {
            private final CoreComponent coreComponent;

            ServiceFactoryProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public ServiceFactory get() {
                return Checks.checkNotNullFromComponent(coreComponent.serviceFactory());
            }
        }

        /**
         * Same lazy pattern for API endpoints; only the orchestrator service binding reads it.
         */
        private static final class ApiEndpointsProvider implements InstanceProvider<ApiEndpoints> {
            private final CoreComponent coreComponent;

            ApiEndpointsProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public ApiEndpoints get() {
                return Checks.checkNotNullFromComponent(coreComponent.apiEndpoints());
            }
        }

        /**
         * DispatcherProvider wrapper shared by the order repository, order gateway and JSON
         * converter bindings.
         */
        private static final class DispatcherProviderProvider implements InstanceProvider<DispatcherProvider> {
            private final CoreComponent coreComponent;

            DispatcherProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public DispatcherProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.dispatcherProvider());
            }
        }

        /**
         * ErrorLogger wrapper passed to OrderRepository, LivechatRepository and the view model.
         */
        private static final class ErrorLoggerProvider implements InstanceProvider<ErrorLogger> {
            private final CoreComponent coreComponent;

            ErrorLoggerProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public ErrorLogger get() {
                return Checks.checkNotNullFromComponent(coreComponent.errorLogger());
            }
        }

        /**
         * AppConfiguration wrapper feeding the repository, URL builder, config provider, consumer
         * API and live chat repository; the on-demand helpers call
         * coreComponent.appConfiguration() directly instead.
         */
        private static final class AppConfigurationProvider implements InstanceProvider<AppConfiguration> {
            private final CoreComponent coreComponent;

            AppConfigurationProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public AppConfiguration get() {
                return Checks.checkNotNullFromComponent(coreComponent.appConfiguration());
            }
        }

        /**
         * Feature toggles reach only the order gateway.
         */
        private static final class FeatureTogglesProvider implements InstanceProvider<FeatureToggles> {
            private final CoreComponent coreComponent;

            FeatureTogglesProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public FeatureToggles get() {
                return Checks.checkNotNullFromComponent(coreComponent.featureToggles());
            }
        }

        /**
         * AccountProvider wrapper used by both the order gateway and the view model.
         */
        private static final class AccountProviderProvider implements InstanceProvider<AccountProvider> {
            private final CoreComponent coreComponent;

            AccountProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public AccountProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.accountProvider());
            }
        }

        /**
         * The view model gets the tracker through this wrapper, while injectLivechatActivity reads
         * coreComponent.eventTracker() itself.
         */
        private static final class EventTrackerProvider implements InstanceProvider<EventTracker> {
            private final CoreComponent coreComponent;

            EventTrackerProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public EventTracker get() {
                return Checks.checkNotNullFromComponent(coreComponent.eventTracker());
            }
        }

        /**
         * Locale wrapper for the view model; the navigator takes the locale provider straight from
         * the core component.
         */
        private static final class LocaleProviderProvider implements InstanceProvider<LocaleProvider> {
            private final CoreComponent coreComponent;

            LocaleProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public LocaleProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.localeProvider());
            }
        }

        /**
         * Supplies the core HTTP client, and only the consumer API binding uses it.
         */
        private static final class OkHttpClientProvider implements InstanceProvider<OkHttpClient> {
            private final CoreComponent coreComponent;

            OkHttpClientProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public OkHttpClient get() {
                return Checks.checkNotNullFromComponent(coreComponent.okHttpClient());
            }
        }

        /**
         * Market provider wrapper for the consumer API binding; LivechatMarketConfig reads the
         * core accessor directly.
         */
        private static final class MarketProviderProvider implements InstanceProvider<MarketProvider> {
            private final CoreComponent coreComponent;

            MarketProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public MarketProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.marketProvider());
            }
        }

        /**
         * Token source for the auth interceptor.
         */
        private static final class TokenProviderProvider implements InstanceProvider<TokenProvider> {
            private final CoreComponent coreComponent;

            TokenProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public TokenProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.tokenProvider());
            }
        }

        /**
         * Client information, consumed only by the auth interceptor.
         */
        private static final class ClientInfoProvider implements InstanceProvider<ClientInfo> {
            private final CoreComponent coreComponent;

            ClientInfoProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public ClientInfo get() {
                return Checks.checkNotNullFromComponent(coreComponent.clientInfo());
            }
        }

        /**
         * Gson instance from the core component, used by the JSON converter.
         */
        private static final class GsonProvider implements InstanceProvider<Gson> {
            private final CoreComponent coreComponent;

            GsonProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public Gson get() {
                return Checks.checkNotNullFromComponent(coreComponent.gson());
            }
        }

        /**
         * String resources for LivechatTextProvider.
         */
        private static final class StringProviderProvider implements InstanceProvider<StringProvider> {
            private final CoreComponent coreComponent;

            StringProviderProvider(CoreComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public StringProvider get() {
                return Checks.checkNotNullFromComponent(coreComponent.stringProvider());
            }
        }
    }
}

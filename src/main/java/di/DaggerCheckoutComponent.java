/*
 * Assembles the object graph for the checkout screens by hand: a builder takes an AppComponent and
 * the host Activity, build() checks both and hands them to CheckoutComponentImpl, and that class's
 * private provider methods compose each dependency from the container's getters, the activity and
 * CheckoutModule's provider functions. The six inject methods are the only entry points, and each
 * writes newly built objects into the fields of one screen type. Nothing is cached in the impl, so
 * two providers that need the same kind of dependency each construct their own. The only state the
 * calls share is whatever the container getters and the activity supply.
 */
package di;

import android.app.Activity;
import app.basket5.BasketStorage;
import app.checkout.customerdetails.BasketQueryUseCase;
import app.checkout.customerdetails.CustomerDetailsPresenter;
import app.checkout.customerdetails.CustomerDetailsUseCases;
import app.checkout.customerdetails.StateUpdateUseCase;
import app.checkout.customerdetails.VouchersUseCase;
import app.checkout.feature.CheckoutDynamicDeliveryFeeFeature;
import app.checkout.feature.CheckoutFeatures;
import app.checkout.feature.PaymentOptionsModalFeature;
import app.checkout.feature.PaymentOptionsOrderApiCallFeature;
import app.checkout.feature.TippingFeature;
import app.checkout.repository.CheckoutRepository;
import app.checkout.repository.PaymentServiceClient;
import app.config.Country;
import app.core.AppComponent;
import app.factory.AcceptLanguageProvider;
import app.featureflags.ApprovedAgeVerificationFeature;
import app.featureflags.CheckoutAddressAuFeature;
import app.featureflags.CheckoutAgeVerificationCacheFeature;
import app.featureflags.CheckoutOneAppGate;
import app.featureflags.FeatureFlag;
import app.featureflags.MarketingConsentGate;
import app.location.LocationService;
import app.payment.OnlinePaymentViewModelFactory;
import app.payment.PaymentPartnersViewModelFactory;
import app.quavovio.FormEventTracker;
import app.tallevik.BooleanCountryFlag;
import app.tallevik.CurrencyIconConfig;
import app.tallevik.FeatureFlagConfig;
import app.tallevik.PayLabelConfig;
import app.tallevik.PayPalReturnUrlConfig;
import app.tallevik.PayReferenceLabelConfig;
import app.tallevik.PaymentOptionFlag;
import app.tallevik.PaymentStatusUrlConfig;
import app.tallevik.TippingSubtitleConfig;
import app.validation.AddressFormatter;
import app.validation.CountryPostcodeMessages;
import checkout.ageverification.storage.AgeVerificationDataStore;
import checkout.analytics.CheckoutAnalytics;
import checkout.client.GlobalCheckoutService;
import checkout.client.GlobalCheckoutServiceClient;
import app.parsing.ErrorBodyGsonParser;
import checkout.mapping.PaymentOptionsMapper;
import com.renvalio.checkout.api.service.CustomerDetailsService;
import com.renvalio.checkout.api.service.PaymentService;
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper;
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper;
import checkout.customerdetails.mapper.PayPalMapper;
import checkout.customerdetails.mapper.ResolveDisableDateOfBirthVerification;
import checkout.customerdetails.mapper.UpdateIdVerificationState;
import checkout.injection.CheckoutComponent;
import checkout.injection.CheckoutModule;
import checkout.logging.CheckoutLogger;
import checkout.mapping.CheckoutMapper;
import checkout.mapping.PaymentErrorMapper;
import com.renvalio.checkout.api.service.OneAppPaymentService;
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity;
import com.renvalio.checkout.customerdetails.view.fragments.CustomerDetailsFragment;
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment;
import com.renvalio.checkout.paymentproviders.view.activities.InitiateOnlinePaymentChromeTabActivity;
import com.renvalio.checkout.paymentproviders.view.activities.InitiateOnlinePaymentWebViewActivity;
import com.renvalio.checkout.paymentproviders.view.activities.PaymentProvidersActivity;
import com.renvalio.consumer.api.service.ConsumerAddressService;
import consumerrepository.ConsumerRepository;
import dagger.internal.Preconditions;
import features.GooglePayFeature;
import location.LocationResolutionUseCase;
import locationtracking.LocationEventTracker;
import marketing.preferences.ShouldCaptureMarketingConsentDefaultOptInUseCase;
import marketing.preferences.ShouldCaptureMarketingConsentDefaultOptOutUseCase;
import mobileservices.MobileServicesChecker;
import paypal.BraintreePayPalGateway;
import paypal.PayPalFeature;
import preferences.UserPreferences;
import retrofit2.Retrofit;
import time.formatting.TimeProvider;
import user.preferences.repository.UserPreferenceRepository;
import validation.ValidationExpressionProvider;

/**
 * Wires the checkout screens (route "checkout-customer-details" and the payment screens it opens)
 * onto an AppComponent supplied at build time, with the activity the graph belongs to. The
 * checkout's data comes from the checkout and payment services through CheckoutRepository; the
 * customer details view model is built by CustomerDetailsViewModelFactory for the basket named in
 * the activity's dispatcher data. Every binding is made anew on each request, as the module's
 * providers are unscoped.
 */
public final class DaggerCheckoutComponent {

    /**
     * Private so that instances come only through builder(); the class holds no state of its own.
     */
    private DaggerCheckoutComponent() {
    }

    /**
     * Returns a new builder on each call; callers must set both the container and the activity
     * before calling build().
     */
    public static CheckoutComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements CheckoutComponent.Builder {
        /**
         * Stays null until setActivity runs; build() rejects a builder where it is still null.
         */
        private Activity activity;
        private AppComponent container;

        /**
         * Preconditions.checkNotNull throws NullPointerException at once on a null container, so
         * the failure points at this call rather than at build(); a second call replaces the
         * earlier value, and the same builder is returned for chaining.
         */
        @Override
        public CheckoutComponent.Builder setContainer(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        /**
         * Same contract as setContainer: a null activity throws NullPointerException here, and
         * calling again overwrites the previous activity.
         */
        @Override
        public CheckoutComponent.Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public CheckoutComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type when a
            // setter was never called; the activity is checked first, so when both are missing the
            // error names Activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(container, AppComponent.class);
            // Each build() creates a separate impl; two components built from one builder share
            // the container and activity but none of the objects their providers create.
            return new CheckoutComponentImpl(container, activity);
        }
    }

    /**
     * Keeps only the two build inputs; every other object comes from a provider method invoked
     * while an inject method runs.
     */
    private static final class CheckoutComponentImpl implements CheckoutComponent {
        private final AppComponent container;
        private final Activity activity;

        private CheckoutComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
        }

        /**
         * Country goes into most constructors below; each call re-reads container.getCountry(),
         * and checkNotNullFromComponent throws NullPointerException on null, so a missing country
         * fails during injection, not at build().
         */
        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        /**
         * Each feature takes a new one.
         */
        private FeatureFlag.FeatureFactory featureFactory() {
            // Every flag object below is constructed on what this returns; the method only
            // forwards container.getFeatureFactory() after the non-null check.
            return Preconditions.checkNotNullFromComponent(container.getFeatureFactory());
        }

        /**
         * The Retrofit instance comes from container.getDispatchers(); callers use it to create
         * the service interfaces, calling create() again each time they need a service object.
         */
        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(container.getDispatchers());
        }

        /**
         * Wraps the getKirkLogger() result; each call yields a separate CheckoutLogger, so the
         * repository, the PayPal use case, the voucher use case and the injected screens each hold
         * their own wrapper.
         */
        private CheckoutLogger checkoutLogger() {
            return new CheckoutLogger(Preconditions.checkNotNullFromComponent(container.getKirkLogger()));
        }

        /**
         * Combines a flag check on the feature factory with a country-based configuration;
         * marketingConsentGate() builds its own gate too, so checkoutFeatures() ends up with two
         * distinct gate objects.
         */
        private CheckoutOneAppGate checkoutOneAppGate() {
            return new CheckoutOneAppGate(
                    new CheckoutOneAppGate.CheckoutOneAppJetfmFeature(featureFactory()),
                    new CheckoutOneAppGate.CheckoutOneAppConfiguration(country()));
        }

        /**
         * Composes the consent flag, a country-based config and its own CheckoutOneAppGate;
         * checkoutRepository() and checkoutFeatures() each receive a separate gate.
         */
        private MarketingConsentGate marketingConsentGate() {
            return new MarketingConsentGate(
                    new MarketingConsentGate.CheckoutMarketingConsentFeature(featureFactory()),
                    new MarketingConsentGate.MarketingConsentTalleVik(country()),
                    checkoutOneAppGate());
        }

        /**
         * Hands ten flag and config objects to CheckoutModule.provideCheckoutFeatures
         * positionally, so their order must follow that function's parameters; all of them share
         * the container's feature factory or country, and CheckoutAddressAuFeature takes both.
         */
        private CheckoutFeatures checkoutFeatures() {
            return CheckoutModule.INSTANCE.provideCheckoutFeatures(
                    new PayPalFeature(featureFactory()),
                    marketingConsentGate(),
                    new PaymentOptionsOrderApiCallFeature(featureFactory()),
                    new FeatureFlagConfig(country()),
                    new TippingFeature(featureFactory()),
                    checkoutOneAppGate(),
                    new CheckoutAddressAuFeature(featureFactory(), country()),
                    new PaymentOptionsModalFeature(featureFactory()),
                    new ApprovedAgeVerificationFeature(featureFactory()),
                    new CheckoutDynamicDeliveryFeeFeature(featureFactory()));
        }

        /**
         * Builds analytics from three parts: the container's event logger, a FormEventTracker over
         * the event logger, and an order event logger whose transaction events come from a
         * CheckoutDataStore built on the activity. getEventLogger() is read three times, and the
         * analytics tool from getFacebookAnalyticsTool() goes only to the order event logger.
         */
        private CheckoutAnalytics checkoutAnalytics() {
            return CheckoutModule.INSTANCE.provideCheckoutEventTracker(
                    Preconditions.checkNotNullFromComponent(container.getEventLogger()),
                    new FormEventTracker(Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                    CheckoutModule.INSTANCE.provideOrderEventLogger(
                            CheckoutModule.INSTANCE.provideTransactionEventFactory(
                                    CheckoutModule.INSTANCE.provideCheckoutDataStore(activity)),
                            Preconditions.checkNotNullFromComponent(container.getEventLogger()),
                            Preconditions.checkNotNullFromComponent(container.getFacebookAnalyticsTool())));
        }

        /**
         * Creates the three preference service interfaces from retrofit() on every call and adds
         * coroutine contexts, crash logger and country; displayCustomerDetailsMapper() calls it
         * twice and customerDetailsUseCases() once directly, so each caller gets its own
         * repository.
         */
        private UserPreferenceRepository userPreferenceRepository() {
            return new UserPreferenceRepository(
                    retrofit().create(com.renvalio.user.preferences.api.service.UkUserPreferenceService.class),
                    retrofit().create(com.renvalio.user.preferences.api.service.IntlUserPreferenceService.class),
                    retrofit().create(com.renvalio.user.preferences.api.service.CommunicationPreferencesService.class),
                    Preconditions.checkNotNullFromComponent(container.getCoroutineContexts()),
                    Preconditions.checkNotNullFromComponent(container.getCrashLogger()),
                    country());
        }

        /**
         * Built from the activity given to the builder; the PayPal use case and
         * PayPalReturnUrlConfig each get a separate gateway from their own call.
         */
        private BraintreePayPalGateway payPalGateway() {
            return CheckoutModule.INSTANCE.providePayPalPaymentsFacade(activity);
        }

        /**
         * Gathers resources, date, locale and price formatters, a set of country-keyed configs,
         * the two marketing-consent default use cases, analytics and checkoutFeatures() into one
         * mapper. Each call rebuilds that whole subtree, and customerDetailsViewModelFactory()
         * reaches it three times: directly, through CustomerDetailsPresenter and through
         * BasketQueryUseCase.
         */
        private DisplayCustomerDetailsMapper displayCustomerDetailsMapper() {
            return new DisplayCustomerDetailsMapper(
                    Preconditions.checkNotNullFromComponent(container.getResources()),
                    Preconditions.checkNotNullFromComponent(container.getPrettyDateFormatter()),
                    new ShouldCaptureMarketingConsentDefaultOptInUseCase(userPreferenceRepository(),
                            Preconditions.checkNotNullFromComponent(container.getCrashLogger())),
                    new ShouldCaptureMarketingConsentDefaultOptOutUseCase(userPreferenceRepository(),
                            Preconditions.checkNotNullFromComponent(container.getCrashLogger())),
                    CheckoutModule.INSTANCE.provideMarketingConsentInfo(country()),
                    new ValidationExpressionProvider(country()),
                    Preconditions.checkNotNullFromComponent(container.getLocaleSource()),
                    Preconditions.checkNotNullFromComponent(container.getPriceFormatter()),
                    new AddressFormatter(country()),
                    new CountryPostcodeMessages(country()),
                    new PayLabelConfig(country()),
                    new PayReferenceLabelConfig(country()),
                    new CurrencyIconConfig(country()),
                    new TippingSubtitleConfig(country()),
                    new PaymentStatusUrlConfig(country()),
                    new BooleanCountryFlag(country()),
                    checkoutAnalytics(),
                    checkoutFeatures(),
                    new ResolveDisableDateOfBirthVerification(),
                    new PayPalReturnUrlConfig(payPalGateway(), new PayPalFeature(featureFactory()),
                            Preconditions.checkNotNullFromComponent(container.getConfigProvider()), country()));
        }

        /**
         * Joins two network paths: globalCheckoutService() over the customer details and payment
         * service interfaces, and a PaymentServiceClient over OneAppPaymentService with an
         * Accept-Language provider and the country. CheckoutMapper receives the PayPal and
         * GooglePayFeature flags, a MobileServicesChecker and UserPreferences over the stored
         * prefs. The customer details, payment partners and online payment factories each build
         * their own repository through this method.
         */
        private CheckoutRepository checkoutRepository() {
            return new CheckoutRepository(
                    Preconditions.checkNotNullFromComponent(container.getCoroutineContexts()),
                    globalCheckoutService(),
                    new PaymentServiceClient(
                            retrofit().create(OneAppPaymentService.class),
                            new AcceptLanguageProvider(Preconditions.checkNotNullFromComponent(container.getLocaleSource())),
                            country()),
                    new CheckoutMapper(
                            new PayPalFeature(featureFactory()),
                            new GooglePayFeature(featureFactory()),
                            new MobileServicesChecker(
                                    Preconditions.checkNotNullFromComponent(container.getApplication()),
                                    Preconditions.checkNotNullFromComponent(container.getDeviceInfo()),
                                    Preconditions.checkNotNullFromComponent(container.getDebugPreferences())),
                            new UserPreferences(Preconditions.checkNotNullFromComponent(container.getPrefs()))),
                    new PaymentErrorMapper(),
                    checkoutLogger(),
                    marketingConsentGate(),
                    Preconditions.checkNotNullFromComponent(container.getDeviceInfo()),
                    Preconditions.checkNotNullFromComponent(container.getAppConfiguration()));
        }

        /**
         * Returned as the interface but built as GlobalCheckoutServiceClient, with a Gson
         * error-body parser, app preferences, device info, both the getKirkLogger() result and a
         * CheckoutLogger wrapping it, a PaymentOptionsMapper over its own MobileServicesChecker,
         * an Accept-Language provider, the country and the getGarsatiaIdProvider() result.
         */
        private GlobalCheckoutService globalCheckoutService() {
            return new GlobalCheckoutServiceClient(
                    retrofit().create(CustomerDetailsService.class),
                    retrofit().create(PaymentService.class),
                    new ErrorBodyGsonParser(),
                    Preconditions.checkNotNullFromComponent(container.getAppPreferences()),
                    Preconditions.checkNotNullFromComponent(container.getDeviceInfo()),
                    Preconditions.checkNotNullFromComponent(container.getKirkLogger()),
                    checkoutLogger(),
                    new PaymentOptionsMapper(new MobileServicesChecker(
                            Preconditions.checkNotNullFromComponent(container.getApplication()),
                            Preconditions.checkNotNullFromComponent(container.getDeviceInfo()),
                            Preconditions.checkNotNullFromComponent(container.getDebugPreferences()))),
                    new AcceptLanguageProvider(Preconditions.checkNotNullFromComponent(container.getLocaleSource())),
                    country(),
                    Preconditions.checkNotNullFromComponent(container.getGarsatiaIdProvider()));
        }

        /**
         * BasketStorage and basketRepository() both take the container's getBasketStateHolder()
         * result; the view model factory and the basket repository each receive a separate storage
         * object.
         */
        private BasketStorage basketStorage() {
            return new BasketStorage(
                    Preconditions.checkNotNullFromComponent(container.getApplication()),
                    Preconditions.checkNotNullFromComponent(container.getBasketStateHolder()));
        }

        /**
         * Bundles eight collaborators positionally; CustomerDetailsPresenter and
         * BasketQueryUseCase each build their own CheckoutFeatures and display mapper, and the
         * PayPal use case gets its own gateway, logger and payment tracker. The age-verification
         * cache is given a new AgeVerificationDataStore, a time provider and its flag on every
         * call.
         */
        private CustomerDetailsUseCases customerDetailsUseCases() {
            return new CustomerDetailsUseCases(
                    new LocationResolutionUseCase(),
                    new CustomerDetailsPresenter(checkoutFeatures(), displayCustomerDetailsMapper()),
                    new StateUpdateUseCase(),
                    CheckoutModule.INSTANCE.providePayPalUseCase(
                            new PayPalMapper(),
                            payPalGateway(),
                            Preconditions.checkNotNullFromComponent(container.getGarsatiaIdProvider()),
                            checkoutLogger(),
                            CheckoutModule.INSTANCE.providePaymentTracker(
                                    Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                            country()),
                    new BasketQueryUseCase(checkoutFeatures(), basketRepository(), displayCustomerDetailsMapper()),
                    CheckoutModule.INSTANCE.provideMarketingPreferencesUseCase(
                            checkoutFeatures(),
                            CheckoutModule.INSTANCE.provideMarketingConsentInfo(country()),
                            new marketing.preferences.SetMarketingPreferencesUseCase(userPreferenceRepository(),
                                    Preconditions.checkNotNullFromComponent(container.getCrashLogger()),
                                    Preconditions.checkNotNullFromComponent(container.getCoroutineContexts())),
                            checkoutLogger()),
                    vouchersUseCase(),
                    CheckoutModule.INSTANCE.provideAgeVerificationCache(
                            new AgeVerificationDataStore(),
                            CheckoutModule.INSTANCE.provideTimeProvider(),
                            new CheckoutAgeVerificationCacheFeature(featureFactory())));
        }

        /**
         * Unlike the other services, BasketService is created from container.getUserSession()
         * rather than retrofit(); the repository also gets the system clock, HttpErrorMapper,
         * BasketErrorReporter and ErrorMapper, the basket state holder, the multi-language menu
         * flag and an Accept-Language provider. BasketQueryUseCase is its only consumer here.
         */
        private app.basket5.BasketRepository basketRepository() {
            return new app.basket5.BasketRepository(
                    Preconditions.checkNotNullFromComponent(container.getUserSession()).create(com.renvalio.basketapi.network.api.BasketService.class),
                    basketStorage(),
                    Preconditions.checkNotNullFromComponent(container.getCoroutineContexts()),
                    app.di3.ClockProvider.INSTANCE.systemClock(),
                    new app.basket3.HttpErrorMapper(),
                    new app.basket5.BasketErrorReporter(Preconditions.checkNotNullFromComponent(container.getKirkLogger())),
                    new app.errors.ErrorMapper(),
                    Preconditions.checkNotNullFromComponent(container.getBasketStateHolder()),
                    new app.featureflags.MenuMultiLanguageFeature(featureFactory()),
                    new AcceptLanguageProvider(Preconditions.checkNotNullFromComponent(container.getLocaleSource())),
                    new app.basket5.CyneZaMapper());
        }

        /**
         * Vouchers come from a RewardsRepository over three service interfaces and the country;
         * the use case also takes the auth state provider, the dispatcher data CheckoutModule
         * derives from the activity, and the vouchers and unlimited-free-delivery flags.
         */
        private VouchersUseCase vouchersUseCase() {
            return new VouchersUseCase(
                    new repository.RewardsRepository(
                            retrofit().create(com.privomex.rewards.api.datasource.api.RewardsService.class),
                            retrofit().create(client.ConsumerApi.class),
                            retrofit().create(com.privomex.rewards.api.datasource.api.VouchersService.class),
                            country()),
                    new checkout.customerdetails.mapper.VouchersMapper(),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()),
                    CheckoutModule.INSTANCE.provideCheckoutDispatcherData(activity),
                    checkoutLogger(),
                    new app.checkout.feature.VouchersFeature(featureFactory()),
                    new app.checkout.feature.UnlimitedFreeDeliveryVoucherFeature(featureFactory()));
        }

        /**
         * provideCheckoutPresenter returns the CustomerDetailsViewModelFactory and takes its
         * arguments positionally, so their order must match that function. The address picker gets
         * a LocationEventTracker and an AddressSearchConfiguration whose get and save
         * recent-search use cases both read getRecentSearchStore(); payments support comes from a
         * client built on the application plus the JSON parser. All three customer-details inject
         * methods call this, so each screen gets a separate factory.
         */
        private customerdetails.viewmodel.CustomerDetailsViewModelFactory customerDetailsViewModelFactory() {
            return CheckoutModule.INSTANCE.provideCheckoutPresenter(
                    checkoutRepository(),
                    new ConsumerRepository(retrofit().create(ConsumerAddressService.class), country(),
                            Preconditions.checkNotNullFromComponent(container.getCoroutineContexts())),
                    CheckoutModule.INSTANCE.provideCheckoutDispatcherData(activity),
                    checkoutFeatures(),
                    displayCustomerDetailsMapper(),
                    CheckoutModule.INSTANCE.provideBestAddressPicker(
                            new LocationEventTracker(Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                            new app.address.format.AddressSearchConfiguration(
                                    country(),
                                    new app.address.format.DeliveryAddressValidator(country()),
                                    new app.address.format.AddressLineNumberConfiguration(country()),
                                    new app.address.format.CityLineConfiguration(country()),
                                    new app.address.format.SearchQueryTexts(country()),
                                    new app.address.format.RecentSearchTitles(country()),
                                    new location.search.migration.GetMostRecentSearchUseCase(
                                            Preconditions.checkNotNullFromComponent(container.getRecentSearchStore())),
                                    new location.search.migration.SaveRecentSearchUseCase(
                                            Preconditions.checkNotNullFromComponent(container.getRecentSearchStore())))),
                    CheckoutModule.INSTANCE.provideGooglePayPaymentsUtil(
                            country(),
                            CheckoutModule.INSTANCE.providePaymentsClient(
                                    Preconditions.checkNotNullFromComponent(container.getApplication())),
                            Preconditions.checkNotNullFromComponent(container.getJsonParser())),
                    new DisplayCustomerDetailsErrorMapper(),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()),
                    checkoutAnalytics(),
                    checkoutLogger(),
                    basketStorage(),
                    country(),
                    new LocationService(),
                    Preconditions.checkNotNullFromComponent(container.getPriceFormatter()),
                    Preconditions.checkNotNullFromComponent(container.getAppPreferences()),
                    customerDetailsUseCases(),
                    CheckoutModule.INSTANCE.provideTimeProvider(),
                    new PaymentOptionFlag(country()),
                    new ResolveDisableDateOfBirthVerification(),
                    new UpdateIdVerificationState());
        }

        /**
         * Shares no objects with the customer details factory; its repository, mapper and
         * analytics are rebuilt here, so CustomerDetailsActivity, which receives both factories,
         * ends up with two checkout repositories.
         */
        private PaymentPartnersViewModelFactory paymentPartnersViewModelFactory() {
            return new PaymentPartnersViewModelFactory(checkoutRepository(), displayCustomerDetailsMapper(), checkoutAnalytics());
        }

        /**
         * Fills eleven fields; each right-hand side runs its provider from scratch, so the
         * activity's own checkoutFeatures and checkoutEventTracker are distinct from the ones
         * inside its view model factories.
         */
        @Override
        public void injectCustomerDetailsActivity(final CustomerDetailsActivity activity) {
            activity.customerDetailsCheckoutViewModelFactory = customerDetailsViewModelFactory();
            activity.paymentPartnerViewModelFactory = paymentPartnersViewModelFactory();
            activity.checkoutFeatures = checkoutFeatures();
            // The same five-argument provideCheckoutErrorMapper call appears in all three
            // customer-details inject methods, so any change to its parameters has to be repeated
            // in each.
            activity.displayErrorHandler = CheckoutModule.INSTANCE.provideCheckoutErrorMapper(
                    Preconditions.checkNotNullFromComponent(container.getResources()),
                    checkoutAnalytics(),
                    checkoutLogger(),
                    new CountryPostcodeMessages(country()),
                    checkoutFeatures());
            activity.navigator = Preconditions.checkNotNullFromComponent(container.getNavigator());
            activity.moneyFormatter = Preconditions.checkNotNullFromComponent(container.getPriceFormatter());
            activity.marketingConsentInfo = CheckoutModule.INSTANCE.provideMarketingConsentInfo(country());
            // The container's Country object itself fills this field; no separate consent provider
            // is built.
            activity.trackingConsentProvider = country();
            activity.renvaLioPreferences = Preconditions.checkNotNullFromComponent(container.getAppPreferences());
            activity.checkoutEventTracker = checkoutAnalytics();
            activity.appLocaleManager = Preconditions.checkNotNullFromComponent(container.getLocaleSource());
        }

        /**
         * The fragment gets a factory separate from its host activity's, so the two never share
         * view model factory objects even when injected from one component.
         */
        @Override
        public void injectCustomerDetailsFragment(final CustomerDetailsFragment fragment) {
            fragment.customerDetailsViewModelFactory = customerDetailsViewModelFactory();
            fragment.navigator = Preconditions.checkNotNullFromComponent(container.getNavigator());
            fragment.displayErrorHandler = CheckoutModule.INSTANCE.provideCheckoutErrorMapper(
                    Preconditions.checkNotNullFromComponent(container.getResources()),
                    checkoutAnalytics(),
                    checkoutLogger(),
                    new CountryPostcodeMessages(country()),
                    checkoutFeatures());
            fragment.moneyFormatter = Preconditions.checkNotNullFromComponent(container.getPriceFormatter());
        }

        /**
         * Receives the same kinds of objects as CustomerDetailsFragment except the money
         * formatter, again with a newly built factory.
         */
        @Override
        public void injectAgeVerificationFragment(final AgeVerificationFragment fragment) {
            fragment.customerDetailsViewModelFactory = customerDetailsViewModelFactory();
            fragment.navigator = Preconditions.checkNotNullFromComponent(container.getNavigator());
            fragment.displayErrorHandler = CheckoutModule.INSTANCE.provideCheckoutErrorMapper(
                    Preconditions.checkNotNullFromComponent(container.getResources()),
                    checkoutAnalytics(),
                    checkoutLogger(),
                    new CountryPostcodeMessages(country()),
                    checkoutFeatures());
        }

        /**
         * Only the payment partners factory, a CheckoutFeatures object in the checkoutNavigator
         * field and analytics are set; no customer details objects are built for this screen.
         */
        @Override
        public void injectPaymentProvidersActivity(final PaymentProvidersActivity activity) {
            activity.paymentPartnerViewModelFactory = paymentPartnersViewModelFactory();
            activity.checkoutNavigator = checkoutFeatures();
            activity.checkoutEventTracker = checkoutAnalytics();
        }

        /**
         * Needs only a logger, so no repository or factory is constructed for this screen.
         */
        @Override
        public void injectInitiateOnlinePaymentChromeTabActivity(final InitiateOnlinePaymentChromeTabActivity activity) {
            activity.checkoutLogger = checkoutLogger();
        }

        /**
         * The online payment factory gets its own logger and checkout repository, separate from
         * the logger assigned to the activity; the Country object also fills countryCode, and
         * getDeviceInfo() fills appInfo.
         */
        @Override
        public void injectInitiateOnlinePaymentWebViewActivity(final InitiateOnlinePaymentWebViewActivity activity) {
            activity.onlinePaymentViewModelFactory = new OnlinePaymentViewModelFactory(checkoutLogger(), country(), checkoutRepository());
            activity.checkoutLogger = checkoutLogger();
            activity.renvaLioPreferences = Preconditions.checkNotNullFromComponent(container.getAppPreferences());
            activity.countryCode = country();
            activity.appInfo = Preconditions.checkNotNullFromComponent(container.getDeviceInfo());
        }
    }
}

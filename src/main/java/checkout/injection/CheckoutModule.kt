/*
 * Builds checkout's objects from their dependencies, and the outputs of some functions are inputs
 * of others. The PaymentsClient from providePaymentsClient feeds provideGooglePayPaymentsUtil. The
 * persistence helper from provideCheckoutDataStore feeds provideTransactionEventFactory, whose
 * result goes into provideOrderEventLogger and then into provideCheckoutEventTracker.
 * CheckoutFeatures, the dispatcher data and the address picker all meet in
 * provideCheckoutPresenter. Anyone wiring these by hand must therefore call them in that
 * dependency order.
 */
package checkout.injection

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Parcelable
import app.address.format.AddressSearchConfiguration
import app.basket5.BasketStorage
import app.checkout.customerdetails.CustomerDetailsUseCases
import app.checkout.customerdetails.MarketingCheckboxUseCase
import app.checkout.customerdetails.PaypalPaymentUseCase
import app.checkout.feature.CheckoutDynamicDeliveryFeeFeature
import app.checkout.feature.CheckoutFeatures
import app.checkout.feature.PaymentOptionsModalFeature
import app.checkout.feature.PaymentOptionsOrderApiCallFeature
import app.checkout.feature.TippingFeature
import app.checkout.repository.CheckoutRepository
import app.config.Country
import app.tallevik.FeatureFlagConfig
import app.tallevik.MarketingConsentConfig
import app.tallevik.PaymentOptionFlag
import app.featureflags.ApprovedAgeVerificationFeature
import app.featureflags.CheckoutAddressAuFeature
import app.featureflags.CheckoutAgeVerificationCacheFeature
import app.featureflags.CheckoutOneAppGate
import app.featureflags.MarketingConsentGate
import app.quavovio.FormEventTracker
import app.location.LocationService
import app.location.bestpicker.BestAddressPicker
import app.location.bestpicker.pickerFactory
import analytics.EventLogger
import analytics2.PaymentTracker
import analytics2.PurchaseEventTracker
import analytics2.RestaurantOrdersMap
import analytics2.TransactionEventFactory
import analytics2.PayPalPaymentTracker
import auth.AuthStateProvider
import checkout.ageverification.IdVerificationStatusUseCase
import checkout.ageverification.storage.AgeVerificationDataStore
import checkout.analytics.CheckoutAnalytics
import app.validation.CountryPostcodeMessages
import checkout.customerdetails.mapper.ResolveDisableDateOfBirthVerification as DisableDateOfBirthVerificationResolver
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.customerdetails.mapper.UpdateIdVerificationState as IdVerificationStateUpdater
import checkout.customerdetails.mapper.PayPalMapper
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import googlepay.GooglePayEnvironment
import googlepay.GooglePayPaymentsUtil
import checkout.logging.CheckoutLogger
import paypal.PayPalFeature
import consumerrepository.ConsumerRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import customerdetails.errors.CustomerDetailsErrorHandler
import customerdetails.viewmodel.CustomerDetailsViewModelFactory
import facebook.FacebookAnalyticsTool
import app.fraud.GarsatiaIdProvider as RavelinIdProvider
import locationtracking.LocationEventTracker
import marketing.preferences.SetMarketingPreferencesUseCase
import app.format.PriceFormatter
import paypal.BraintreePayPalGateway
import persistence.KeyValuePersistenceHelper
import preferences.AppPreferences
import time.formatting.TimeProvider
import java.time.Clock

object CheckoutModule {

    /**
     * pickerFactory returns a function rather than a picker, so the configuration picks the
     * factory and invoking it with the tracker yields the BestAddressPicker.
     */
    fun provideBestAddressPicker(
        locationEventTracker: LocationEventTracker,
        addressPickerConfiguration: AddressSearchConfiguration
    ): BestAddressPicker = addressPickerConfiguration.pickerFactory().invoke(locationEventTracker)

    /**
     * The Activity must have been started with a CheckoutDispatcherData under
     * "EXTRA_DISPATCHER_PARAMS". Missing extras or a missing key throw NullPointerException
     * through the double-bang operators, and a Parcelable of another type throws
     * ClassCastException.
     */
    fun provideCheckoutDispatcherData(activity: Activity): CheckoutDispatcherData =
        activity.intent.extras!!.getParcelable<Parcelable>("EXTRA_DISPATCHER_PARAMS")!! as CheckoutDispatcherData

    /**
     * Forwards its arguments unchanged into the error handler, so the handler shares the same
     * tracker, logger and feature set as the other checkout objects.
     */
    fun provideCheckoutErrorMapper(
        resources: Resources,
        checkoutEventTracker: CheckoutAnalytics,
        checkoutLogger: CheckoutLogger,
        missingZipcodeErrorConfiguration: CountryPostcodeMessages,
        checkoutFeatures: CheckoutFeatures
    ): CustomerDetailsErrorHandler {
        return CustomerDetailsErrorHandler(
            resources,
            checkoutEventTracker,
            checkoutLogger,
            missingZipcodeErrorConfiguration,
            checkoutFeatures
        )
    }

    fun provideGooglePayPaymentsUtil(
        countryCode: Country,
        paymentsClient: PaymentsClient,
        gson: Gson
    ): GooglePayPaymentsUtil {
        // newBuilder copies the injected Gson's settings into a new instance and leaves the shared
        // one untouched. Only the Google Pay helper gets IDENTITY naming, which keeps JSON field
        // names exactly as declared.
        val enumGson = gson.newBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
        return GooglePayPaymentsUtil(countryCode, paymentsClient, enumGson)
    }

    /**
     * Returns the verification status use case built from the stored age data, the time source and
     * the cache feature flag passed in.
     */
    fun provideAgeVerificationCache(
        ageVerificationDataStore: AgeVerificationDataStore,
        timeProvider: TimeProvider,
        checkoutAgeVerificationCacheEnabledFeature: CheckoutAgeVerificationCacheFeature
    ): IdVerificationStatusUseCase = IdVerificationStatusUseCase(
        ageVerificationDataStore,
        timeProvider,
        checkoutAgeVerificationCacheEnabledFeature
    )

    /**
     * The consent info parameter is the per-country value that provideMarketingConsentInfo
     * produces.
     */
    fun provideMarketingPreferencesUseCase(
        checkoutFeatures: CheckoutFeatures,
        marketingConsentInfo: MarketingConsentConfig.MarketingConsentInfo,
        setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
        checkoutLogger: CheckoutLogger
    ): MarketingCheckboxUseCase = MarketingCheckboxUseCase(
        checkoutFeatures,
        marketingConsentInfo,
        setMarketingPreferencesUseCase,
        checkoutLogger
    )

    /**
     * Builds a config for the given country and returns forCountry's result. The return type is
     * left to inference, so it follows whatever forCountry returns.
     */
    fun provideMarketingConsentInfo(countryCode: Country) = MarketingConsentConfig(countryCode).forCountry()

    /**
     * Bundles ten feature flags and configs into one CheckoutFeatures that other providers take as
     * a single argument. The arguments are positional, so their order must match the
     * constructor's.
     */
    fun provideCheckoutFeatures(
        payPalFeature: PayPalFeature,
        marketingConsentFeature: MarketingConsentGate,
        checkoutPaymentOptionsOrderApiCallFeature: PaymentOptionsOrderApiCallFeature,
        payPalSdkConfiguration: FeatureFlagConfig,
        checkoutTippingFeature: TippingFeature,
        checkoutOneAppFeature: CheckoutOneAppGate,
        checkoutAddressAuFeature: CheckoutAddressAuFeature,
        checkoutPaymentOptionModalFeature: PaymentOptionsModalFeature,
        approvedAgeVerificationFeature: ApprovedAgeVerificationFeature,
        dynamicDeliveryFeeFeature: CheckoutDynamicDeliveryFeeFeature
    ) = CheckoutFeatures(
        payPalFeature,
        marketingConsentFeature,
        checkoutPaymentOptionsOrderApiCallFeature,
        payPalSdkConfiguration,
        checkoutTippingFeature,
        checkoutOneAppFeature,
        checkoutAddressAuFeature,
        checkoutPaymentOptionModalFeature,
        approvedAgeVerificationFeature,
        dynamicDeliveryFeeFeature
    )

    /**
     * Returns a CustomerDetailsViewModelFactory, not a presenter. Its 21 dependencies are passed
     * positionally in constructor order, so adding or reordering a parameter means editing both
     * lists the same way.
     */
    fun provideCheckoutPresenter(
        checkoutRepository: CheckoutRepository,
        consumerRepository: ConsumerRepository,
        checkoutDispatcherData: CheckoutDispatcherData,
        checkoutFeatures: CheckoutFeatures,
        displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
        bestAddressPicker: BestAddressPicker,
        googlePayPaymentsUtil: GooglePayPaymentsUtil,
        displayCustomerDetailsErrorMapper: DisplayCustomerDetailsErrorMapper,
        authStateProvider: AuthStateProvider,
        checkoutEventTracker: CheckoutAnalytics,
        checkoutLogger: CheckoutLogger,
        basketCache: BasketStorage,
        countryCode: Country,
        locationService: LocationService,
        moneyFormatter: PriceFormatter,
        renvaLioPreferences: AppPreferences,
        checkoutUseCase: CustomerDetailsUseCases,
        timeProvider: TimeProvider,
        legacyJeCountriesConfiguration: PaymentOptionFlag,
        resolveDisableDateOfBirthVerificationValue: DisableDateOfBirthVerificationResolver,
        updateIdVerificationState: IdVerificationStateUpdater
    ) = CustomerDetailsViewModelFactory(
        checkoutRepository,
        consumerRepository,
        checkoutDispatcherData,
        checkoutFeatures,
        displayCustomerDetailsMapper,
        bestAddressPicker,
        googlePayPaymentsUtil,
        displayCustomerDetailsErrorMapper,
        authStateProvider,
        checkoutEventTracker,
        checkoutLogger,
        basketCache,
        countryCode,
        locationService,
        moneyFormatter,
        renvaLioPreferences,
        checkoutUseCase,
        timeProvider,
        legacyJeCountriesConfiguration,
        resolveDisableDateOfBirthVerificationValue,
        updateIdVerificationState
    )

    /**
     * Creates a key-value store under the name "checkout_data" tied to the Activity and typed to
     * RestaurantOrdersMap. provideTransactionEventFactory consumes it.
     */
    fun provideCheckoutDataStore(activity: Activity) =
        KeyValuePersistenceHelper<RestaurantOrdersMap>(activity, "checkout_data")

    /**
     * The gateway is built from the Activity, so it is bound to that screen rather than to the
     * application.
     */
    fun providePayPalPaymentsFacade(activity: Activity) = BraintreePayPalGateway(activity)

    /**
     * The concrete tracker is exposed only as PaymentTracker, which is the type
     * providePayPalUseCase accepts.
     */
    fun providePaymentTracker(eventLogger: EventLogger): PaymentTracker = PayPalPaymentTracker(eventLogger)

    /**
     * The client is built from the Application context, not an Activity, and its environment comes
     * from the GooglePayEnvironment constant. Its only consumer in this module is
     * provideGooglePayPaymentsUtil.
     */
    fun providePaymentsClient(application: Application): PaymentsClient =
        Wallet.getPaymentsClient(
            application,
            Wallet.WalletOptions.Builder()
                .setEnvironment(GooglePayEnvironment.PAYMENTS_ENVIRONMENT)
                .build()
        )

    /**
     * Combines the mapper, the Activity-bound gateway, the fraud id provider, the logger, the
     * tracker and the country into the payment use case.
     */
    fun providePayPalUseCase(
        payPalMapper: PayPalMapper,
        payPalPaymentsFacade: BraintreePayPalGateway,
        garsatiaIdProvider: RavelinIdProvider,
        checkoutLogger: CheckoutLogger,
        paymentTracker: PaymentTracker,
        countryCode: Country
    ): PaypalPaymentUseCase = PaypalPaymentUseCase(
        payPalMapper,
        payPalPaymentsFacade,
        garsatiaIdProvider,
        checkoutLogger,
        paymentTracker,
        countryCode
    )

    /**
     * Gives a clock fixed to the UTC zone, so times from it do not depend on the device's time
     * zone.
     */
    fun provideClock(): Clock = Clock.systemUTC()

    /**
     * The third argument is the PurchaseEventTracker produced by provideOrderEventLogger.
     */
    fun provideCheckoutEventTracker(
        eventLogger: EventLogger,
        formEventTracker: FormEventTracker,
        orderEventLogger: PurchaseEventTracker
    ): CheckoutAnalytics {
        return CheckoutAnalytics(eventLogger, formEventTracker, orderEventLogger)
    }

    /**
     * The factory argument comes from provideTransactionEventFactory and so reads the
     * "checkout_data" store.
     */
    fun provideOrderEventLogger(
        transactionEventFactory: TransactionEventFactory,
        eventLogger: EventLogger,
        facebookAnalyticsTool: FacebookAnalyticsTool
    ): PurchaseEventTracker {
        return PurchaseEventTracker(transactionEventFactory, eventLogger, facebookAnalyticsTool)
    }

    /**
     * Creates a new TimeProvider on every call.
     */
    fun provideTimeProvider(): TimeProvider = TimeProvider()

    /**
     * Wraps the persistence helper from provideCheckoutDataStore.
     */
    fun provideTransactionEventFactory(
        keyValuePersistenceHelper: KeyValuePersistenceHelper<RestaurantOrdersMap>
    ): TransactionEventFactory = TransactionEventFactory(keyValuePersistenceHelper)
}

/*
 * Holds the dependencies of CustomerDetailsViewModel and builds a new instance on each call, with
 * a SavedStateHandle supplied by the caller. Unlike CustomerDetailsViewModelFactory, it does not
 * implement ViewModelProvider.Factory. A ViewModel made here is therefore not stored or reused by
 * a ViewModelProvider unless the caller arranges that.
 */
package customerdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.basket5.BasketStorage
import app.checkout.customerdetails.CustomerDetailsUseCases
import app.checkout.feature.CheckoutFeatures
import app.checkout.repository.CheckoutRepository
import app.config.Country
import app.tallevik.PaymentOptionFlag
import app.format.PriceFormatter
import app.location.LocationService
import app.location.bestpicker.BestAddressPicker
import auth.AuthStateProvider
import checkout.analytics.CheckoutAnalytics
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.customerdetails.mapper.ResolveDisableDateOfBirthVerification
import checkout.customerdetails.mapper.UpdateIdVerificationState
import checkout.logging.CheckoutLogger
import consumerrepository.ConsumerRepository
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import dagger.internal.Factory
import googlepay.GooglePayPaymentsUtil
import preferences.AppPreferences
import time.formatting.TimeProvider

/**
 * The date-of-birth resolver is held under a different name and passed on as
 * resolveDisableDateOfBirthVerification; every other dependency keeps the same name in both
 * constructors.
 */
public class CustomerDetailsViewModel_Factory(
    private val checkoutRepository: CheckoutRepository,
    private val consumerRepository: ConsumerRepository,
    private val checkoutDispatcherData: CheckoutDispatcherData,
    private val checkoutFeatures: CheckoutFeatures,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val bestAddressPicker: BestAddressPicker,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val displayCustomerDetailsErrorMapper: DisplayCustomerDetailsErrorMapper,
    private val authStateProvider: AuthStateProvider,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val checkoutLogger: CheckoutLogger,
    private val basketCache: BasketStorage,
    private val countryCode: Country,
    private val locationService: LocationService,
    private val moneyFormatter: PriceFormatter,
    private val renvaLioPreferences: AppPreferences,
    private val checkoutUseCase: CustomerDetailsUseCases,
    private val timeProvider: TimeProvider,
    private val legacyJeCountriesConfiguration: PaymentOptionFlag,
    private val resolveDisableDateOfBirthVerificationValue: ResolveDisableDateOfBirthVerification,
    private val updateIdVerificationState: UpdateIdVerificationState,
) {
    /**
     * Each call returns a new ViewModel, whose init at once starts input observation and the first
     * customer-details load, so two calls issue two loads. The caller's handle is passed through
     * as given.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): CustomerDetailsViewModel =
        CustomerDetailsViewModel(
            savedStateHandle = savedStateHandle,
            checkoutRepository = checkoutRepository,
            consumerRepository = consumerRepository,
            checkoutDispatcherData = checkoutDispatcherData,
            checkoutFeatures = checkoutFeatures,
            displayCustomerDetailsMapper = displayCustomerDetailsMapper,
            bestAddressPicker = bestAddressPicker,
            googlePayPaymentsUtil = googlePayPaymentsUtil,
            displayCustomerDetailsErrorMapper = displayCustomerDetailsErrorMapper,
            authStateProvider = authStateProvider,
            checkoutEventTracker = checkoutEventTracker,
            checkoutLogger = checkoutLogger,
            basketCache = basketCache,
            countryCode = countryCode,
            locationService = locationService,
            moneyFormatter = moneyFormatter,
            renvaLioPreferences = renvaLioPreferences,
            checkoutUseCase = checkoutUseCase,
            timeProvider = timeProvider,
            legacyJeCountriesConfiguration = legacyJeCountriesConfiguration,
            resolveDisableDateOfBirthVerification = resolveDisableDateOfBirthVerificationValue,
            updateIdVerificationState = updateIdVerificationState,
        )
}

/*
 * Builds CustomerDetailsViewModel for a ViewModelProvider from dependencies captured in its
 * constructor, passing each one on by name. create ignores modelClass and casts the new ViewModel
 * to T, so it may only be asked for CustomerDetailsViewModel. A request for any other class fails
 * with ClassCastException where the result is used. Each ViewModel receives a freshly constructed,
 * empty SavedStateHandle.
 */
package customerdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket5.BasketStorage
import app.checkout.feature.CheckoutFeatures
import app.checkout.customerdetails.CustomerDetailsUseCases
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
import googlepay.GooglePayPaymentsUtil
import preferences.AppPreferences
import time.formatting.TimeProvider

/**
 * One factory instance holds one checkoutDispatcherData, so every ViewModel it creates works on
 * the same basket, restaurant, service type and grand total.
 */
class CustomerDetailsViewModelFactory(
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
    private val resolveDisableDateOfBirthVerification: ResolveDisableDateOfBirthVerification,
    private val updateIdVerificationState: UpdateIdVerificationState,
) : ViewModelProvider.Factory {
    /**
     * Named arguments keep this call correct even though this class lists its dependencies in a
     * different order from the ViewModel's constructor. The provider calls create only when it
     * holds no ViewModel for the key, so a new instance, and the load its init starts, arises once
     * per owner and key.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomerDetailsViewModel(
        savedStateHandle = SavedStateHandle(),
        checkoutRepository = checkoutRepository,
        consumerRepository = consumerRepository,
        displayCustomerDetailsMapper = displayCustomerDetailsMapper,
        checkoutDispatcherData = checkoutDispatcherData,
        checkoutFeatures = checkoutFeatures,
        bestAddressPicker = bestAddressPicker,
        checkoutUseCase = checkoutUseCase,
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
        timeProvider = timeProvider,
        legacyJeCountriesConfiguration = legacyJeCountriesConfiguration,
        resolveDisableDateOfBirthVerification = resolveDisableDateOfBirthVerification,
        updateIdVerificationState = updateIdVerificationState,
    ) as T
}

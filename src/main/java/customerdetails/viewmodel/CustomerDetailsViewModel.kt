package customerdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import gw.CustomerDetailsInputEvent
import gw.ScrollEventState
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.customerdetails.mapper.ResolveDisableDateOfBirthVerification
import checkout.customerdetails.mapper.UpdateIdVerificationState
import errors.CheckoutError
import checkout.domain.VoucherHolder
import checkoutmodel.VoucherStatusType as ValidityStatus
import checkout.logging.CheckoutLogger
import checkout.ui.util.ConsumerRepository
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import com.renvalio.checkout.customerdetails.view.events.EnabledStateEvent
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import googlepay.GooglePayPaymentsUtil
import preferences.AppPreferences
import time.formatting.TimeProvider

class CustomerDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkoutRepository: CheckoutRepository,
    private val consumerRepository: ConsumerRepository,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val checkoutDispatcherData: CheckoutDispatcherData,
    private val checkoutFeatures: CheckoutFeatures,
    private val bestAddressPicker: BestAddressPicker,
    private val checkoutUseCase: CustomerDetailsUseCases,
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
    private val timeProvider: TimeProvider,
    private val legacyJeCountriesConfiguration: PaymentOptionFlag,
    private val resolveDisableDateOfBirthVerification: ResolveDisableDateOfBirthVerification,
    private val updateIdVerificationState: UpdateIdVerificationState
) : ViewModel() {

    /**
     * Rendezvous channel with the default capacity of zero. A send suspends until a receiver takes
     * the value.
     */
    private val voucherChannel = Channel<ScrollEventState>()
    /**
     * Conflated: only the latest unread value is kept, and a send never suspends. A newer state
     * replaces one that hasn't been read yet.
     */
    private val stateChannel = Channel<ScrollEventState>(CONFLATED)
    /**
     * Public rendezvous channel. Senders stay suspended until
     * observeCustomerDetailsComposeInputEvents is collecting.
     */
    val composeInputChannel = Channel<CustomerDetailsInputEvent>()

    /**
     * Call this once. receiveAsFlow hands each event to a single collector, so a second call would
     * split events between the two collectors. For each event, processComposeInputEvent runs
     * before handleComposeInputEvent, and events are handled one at a time in arrival order.
     * Collection stops when viewModelScope is cancelled.
     */
    fun observeCustomerDetailsComposeInputEvents() {
        viewModelScope.launch {
            composeInputChannel.receiveAsFlow()
                .onEach { event ->
                    processComposeInputEvent(event)
                }
                .collect { event ->
                    handleComposeInputEvent(event)
                }
        }
    }

    // Forwards every input event except PlaceOrder to the compose input channel.
    fun validateCustomerDetailsComposeField(event: CustomerDetailsInputEvent) {
        // The send runs in its own coroutine so the caller never waits on the rendezvous channel.
        // Until collection starts, these coroutines stay suspended in viewModelScope.
        viewModelScope.launch {
            if (event !is CustomerDetailsInputEvent.PlaceOrder) {
                composeInputChannel.send(event)
            }
        }
    }

    /**
     * Because stateChannel is conflated, several requests made before the first is read collapse
     * into one ScrollToError.
     */
    private fun requestScrollToError() {
        viewModelScope.launch {
            stateChannel.send(ScrollEventState.ScrollToError)
        }
    }

    /**
     * The order matters. The send on voucherChannel suspends until Reset is received, so
     * Loading(false) is published only after that.
     */
    private fun onVoucherUpdated() {
        viewModelScope.launch {
            voucherChannel.send(ScrollEventState.Reset)
            stateChannel.send(ScrollEventState.Loading(false))
        }
    }

    /**
     * Builds a handler bound to the given event. After handleDomainError it always sends
     * EnabledStateEvent(true), whatever the error was.
     */
    private fun domainErrorHandler(event: CustomerDetailsEvent): (CheckoutError) -> Unit =
        { domainCheckoutError: CheckoutError ->
            handleDomainError(domainCheckoutError, event)
            sendEvent(EnabledStateEvent(true))
        }

    // A code is accepted only while the held voucher is valid and the voucher use case accepts it.
    private fun voucherValidityValidator(voucherHolder: VoucherHolder): (String) -> Boolean = {
        voucherHolder.voucher?.status?.code == ValidityStatus.VALID.value &&
            checkoutUseCase.vouchers.isValid(it)
    }

    /**
     * The match is exact and case-sensitive. Only these two codes count as date of birth issues.
     */
    private val isDateOfBirthIssue: (Issue) -> Boolean = {
        it.code == "DATE_OF_BIRTH_REQUIRED" || it.code == "AGE_VERIFICATION_FAILED"
    }

    /**
     * Only the exact code TIP_INVALID counts as a tip issue.
     */
    private val isTipIssue: (Issue) -> Boolean = {
        it.code == "TIP_INVALID"
    }

    /**
     * An issue is unorderable when its code is exactly one of these three. Any other code,
     * including a different case, returns false.
     */
    private val isRestaurantUnorderableIssue: (Issue) -> Boolean = {
        setOf("RESTAURANT_NOT_TAKING_ORDERS", "SERVICE_TYPE_UNAVAILABLE", "ITEMS_UNORDERABLE").contains(it.code)
    }
}

/*
 * Drives the checkout customer-details screen: it loads the customer's details and payment options
 * for the basket, keeps the editable form in a state flow, and turns screen events into saving,
 * paying, navigating or publishing results. Screen events enter through onEvent. It either copies
 * detailsState directly or starts coroutines in viewModelScope that call the checkout repository.
 * Outcomes leave through uiState for the load state, a replaying shared flow of one-shot results,
 * a state flow holding the latest navigation event, and a buffered channel of screen events such
 * as enabling the order button. Placing an order saves all details first, then pays, and navigates
 * only according to the payment status.
 */
package customerdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket5.BasketStorage
import app.checkout.customerdetails.CustomerDetailsUseCases
import app.checkout.feature.CheckoutFeatures
import app.checkout.repository.CheckoutRepository
import app.config.Country
import app.order3.FulfilmentType
import app.tallevik.PaymentOptionFlag
import app.format.PriceFormatter
import app.location.LocationService
import app.location.bestpicker.BestAddressPicker
import auth.AuthStateProvider
import checkout.analytics.CheckoutAnalytics
import gw.CustomerDetailsInputEvent
import gw.CustomerDetailsEvent as NavigationEvent
import gw.ScrollEventState
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.customerdetails.mapper.ResolveDisableDateOfBirthVerification
import checkout.customerdetails.mapper.UpdateIdVerificationState
import errors.CheckoutError
import errors.DisplayCustomerDetailsError
import checkout.domain.VoucherHolder
import checkoutmodel.VoucherStatusType
import checkout.logging.CheckoutLogger
import consumerrepository.ConsumerRepository
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import com.renvalio.checkout.customerdetails.view.events.EnabledStateEvent
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.checkout.model.PaymentOptionsRequest
import app.checkout.model2.PaymentStatus
import app.livedata.SingleLiveEvent
import bottomsheet.CustomerDetailsBottomSheetType
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.customerdetails.model.DisplayBasketBreakdown
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.AgeVerificationSubmitted
import com.renvalio.checkout.customerdetails.view.events.CashOrCardPayment
import com.renvalio.checkout.customerdetails.view.events.ClearErrors
import com.renvalio.checkout.customerdetails.view.events.ContinueClicked
import com.renvalio.checkout.customerdetails.view.events.DateOfBirthChanged
import com.renvalio.checkout.customerdetails.view.events.ExternalBrowserPaymentStatus
import com.renvalio.checkout.customerdetails.view.events.FieldValidated
import com.renvalio.checkout.customerdetails.view.events.IdVerificationCompose
import com.renvalio.checkout.customerdetails.view.events.IdVerificationDismissed
import com.renvalio.checkout.customerdetails.view.events.NavigateToLogin
import com.renvalio.checkout.customerdetails.view.events.NavigationHandled
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentCancelled
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentFailed
import com.renvalio.checkout.customerdetails.view.events.OrderAndPay
import com.renvalio.checkout.customerdetails.view.events.OrderIdReceived
import com.renvalio.checkout.customerdetails.view.events.PayForCheckout
import com.renvalio.checkout.customerdetails.view.events.PaymentMethodChanged
import com.renvalio.checkout.customerdetails.view.events.ReloadCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.RequestAgeVerification
import com.renvalio.checkout.customerdetails.view.events.RetryLoad
import com.renvalio.checkout.customerdetails.view.events.RetryRequested
import com.renvalio.checkout.customerdetails.view.events.SelectAddress
import com.renvalio.checkout.customerdetails.view.events.SelectedPaymentSuccessCompose
import com.renvalio.checkout.customerdetails.view.events.SetBottomSheetStateCompose
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailField
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.serp.shared.api.model.ConversationId
import customerdetailsui.CustomerDetailsState
import gw.CloseEvent
import gw.CustomerDetailsField
import gw.CustomerDetailsResult
import gw.GoToAddressBook
import gw.GoToMapValidation
import gw.GoToOnlinePaymentFlow
import gw.GoToOrderStatus
import gw.GoToPaymentSelection
import gw.ReloadEvent
import gw.ResetEvent
import gw.RetryEvent
import model.AgeVerificationError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import result.Result2
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import googlepay.GooglePayPaymentsUtil
import preferences.AppPreferences
import time.formatting.TimeProvider

/**
 * All per-checkout inputs (basket, restaurant, service type, grand total, conversation id) come
 * from checkoutDispatcherData, read at construction or when each request is built.
 */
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
     * Fixed for the ViewModel's life; every repository call and every published error uses this
     * id.
     */
    val basketId: String = checkoutDispatcherData.basketId

    /**
     * Starts from the dispatcher's conversation id, or an empty one when that is null, and is
     * replaced by the id from each successful load, so errors published afterwards carry the
     * latest id.
     */
    var conversationIdApi = ConversationId(checkoutDispatcherData.conversationId.orEmpty())
        private set

    private val mutableDetailsState = MutableStateFlow(DisplayCustomerDetails())
    val detailsState: StateFlow<DisplayCustomerDetails> = mutableDetailsState

    /**
     * Seeded from the dispatcher's service type and exposed read-only; the requests below take the
     * service type from checkoutDispatcherData, not from this flow.
     */
    private val mutableServiceType = MutableStateFlow(checkoutDispatcherData.serviceType)
    val serviceType: StateFlow<FulfilmentType> = mutableServiceType

    val fulfilmentType: FulfilmentType get() = mutableServiceType.value

    /**
     * Loading until the first load in init finishes, Loading again on each reload, then
     * CustomerDetailFetched or the Error built by handleDomainError.
     */
    private val mutableUiState = MutableStateFlow<CustomerDetailsResult>(CustomerDetailsResult.Loading)
    fun getUiState(): StateFlow<CustomerDetailsResult> = mutableUiState

    /**
     * replay = 1 keeps the latest result for a collector that subscribes late; each value is
     * wrapped in a SingleLiveEvent, the same wrapper whose consume() NavigationHandled calls for
     * navigation.
     */
    private val mutableCustomerDetailsResult = MutableSharedFlow<SingleLiveEvent<CustomerDetailsResult>>(replay = 1)
    val customerDetailsResult: Flow<SingleLiveEvent<CustomerDetailsResult>> = mutableCustomerDetailsResult

    /**
     * Holds only the latest navigation: it starts as ResetEvent and each navigate call replaces
     * it, so a second navigate before collection replaces the first. NavigationHandled consumes
     * the held wrapper rather than resetting the flow.
     */
    private val mutableNavigationEvents = MutableStateFlow(SingleLiveEvent<NavigationEvent>(ResetEvent))
    val navigationEvents: StateFlow<SingleLiveEvent<NavigationEvent>> = mutableNavigationEvents

    /**
     * BUFFERED capacity lets sendEvent add events without suspending until the buffer fills;
     * receiveAsFlow hands each event to only one collector.
     */
    private val screenEventChannel = Channel<CustomerDetailsEvent>(Channel.BUFFERED)
    val screenEvents: Flow<CustomerDetailsEvent> = screenEventChannel.receiveAsFlow()

    /**
     * Compose state for the bottom sheet; null means no sheet is shown, and closeBottomSheet
     * restores that.
     */
    val bottomSheetType: MutableState<CustomerDetailsBottomSheetType?> = mutableStateOf(null)

    var isOrderSummaryVisible: Boolean = false
        private set

    /**
     * Set by IdVerificationCompose. Each load reads it both to resolve whether date-of-birth
     * verification is turned off in the request and to pass to the mapper.
     */
    private var isIdVerified = false

    /**
     * Dispatches each screen event: most branches copy detailsState, call navigate or
     * publishResult, or start a coroutine through loadCustomerDetails, saveDateOfBirth or
     * placeOrder. Events matched by no branch, such as EnabledStateEvent or
     * AgeVerificationSubmitted, reach the empty else and are ignored.
     */
    fun onEvent(event: CustomerDetailsEvent) {
        when (event) {
            is ClearErrors -> mutableDetailsState.value = mutableDetailsState.value.copy(
                isFirstNameError = false,
                isLastNameError = false,
                isPhoneNumberError = false,
                isTableError = false,
                isAddressError = false
            )
            is ReloadCustomerDetails, is RetryLoad, is RetryRequested -> loadCustomerDetails()
            is UpdateCustomerDetailField -> updateField(event.customerDetailsField, event.value)
            is FieldValidated -> validateCustomerDetailsComposeField(event.customerDetailsInputEvent)
            is SelectedPaymentSuccessCompose -> event.displayPaymentSelection?.let { selection ->
                mutableDetailsState.value = mutableDetailsState.value.copy(displayPaymentSelection = selection)
            }
            is PaymentMethodChanged -> navigate(
                GoToPaymentSelection(
                    checkoutDispatcherData.restaurantId,
                    checkoutDispatcherData.serviceType.rawValue,
                    event.displayPaymentSelection,
                    event.displayPaymentSelection.hasPaymentMethodOfflineRestriction,
                    event.displayPaymentSelection.deductionsAvailable
                )
            )
            is SetBottomSheetStateCompose -> if (!event.isBottomSheetVisible) closeBottomSheet()
            is ContinueClicked, is OrderAndPay, is PayForCheckout, is CashOrCardPayment -> {
                // The first note's text, or an empty string when there are no notes, is tracked
                // with the event before the order is placed.
                checkoutEventTracker.trackCheckoutEvent(event, mutableDetailsState.value.notes.firstOrNull()?.note.orEmpty())
                placeOrder()
            }
            is OrderIdReceived -> navigate(GoToOrderStatus(event.orderId))
            is ExternalBrowserPaymentStatus -> onExternalBrowserPayment(event)
            is OnlinePaymentCancelled -> publishResult(CustomerDetailsResult.Idle)
            is OnlinePaymentFailed -> publishResult(CustomerDetailsResult.Cancelled)
            is IdVerificationCompose -> {
                // The flag is stored before the state update because the next loadCustomerDetails
                // reads it; the mapper then derives the new form state from the current one and
                // the flag.
                isIdVerified = event.getIdVerified()
                mutableDetailsState.value = updateIdVerificationState(mutableDetailsState.value, isIdVerified)
            }
            is IdVerificationDismissed -> publishResult(CustomerDetailsResult.Dismissed)
            is RequestAgeVerification -> navigate(CloseEvent)
            is DateOfBirthChanged -> saveDateOfBirth(event.dateOfBirth)
            is NavigationHandled -> mutableNavigationEvents.value.consume()
            is NavigateToLogin -> navigate(ReloadEvent)
            is SelectAddress -> mutableDetailsState.value.let { details ->
                navigate(GoToAddressBook(details.selectedAddress ?: displayCustomerDetailsMapper.toDispatcherConsumerAddress(details), event.displayGeocodingError))
            }
            else -> {}
        }
    }

    fun closeBottomSheet() {
        bottomSheetType.value = null
    }

    /**
     * Google Pay outcomes are only published here: fetched data, cancellation and errors each
     * become one result for the screen to act on.
     */
    fun onGooglePayResult(paymentData: PaymentData) {
        publishResult(CustomerDetailsResult.PaymentDataFetched(paymentData))
    }

    fun onGooglePayCancelled() {
        publishResult(CustomerDetailsResult.Cancelled)
    }

    /**
     * Only the status message of the failed Google Pay request is carried on in the result.
     */
    fun onGooglePayError(status: Status) {
        publishResult(CustomerDetailsResult.PaymentDataError(status.statusMessage))
    }

    /**
     * The mapper folds the address into the form before the result is published, so a collector
     * reading detailsState on AddressSelected sees the new address.
     */
    fun onAddressSelected(consumerAddress: ConsumerAddress) {
        mutableDetailsState.value = displayCustomerDetailsMapper.applySelectedAddress(consumerAddress, mutableDetailsState.value)
        publishResult(CustomerDetailsResult.AddressSelected(consumerAddress))
    }

    fun onAddressDeleted() {
        mutableDetailsState.value = mutableDetailsState.value.copy(selectedAddress = null)
    }

    /**
     * false leaves the state untouched; true clears the selected address and sets the address
     * error flag.
     */
    fun onNoSelectableAddress(noSelectableAddress: Boolean) {
        if (noSelectableAddress) {
            mutableDetailsState.value = mutableDetailsState.value.copy(selectedAddress = null, isAddressError = true)
        }
    }

    /**
     * Map validation leads straight back to placeOrder, which reads the form as it is at that
     * moment.
     */
    fun onMapValidated() {
        placeOrder()
    }

    /**
     * Sets Loading synchronously, then loads in viewModelScope. A failure goes to
     * handleDomainError tagged ReloadCustomerDetails, which is the only event for which a
     * signed-out user is asked to log in.
     */
    private fun loadCustomerDetails() {
        mutableUiState.value = CustomerDetailsResult.Loading
        viewModelScope.launch {
            // The request names the checkout by basket, restaurant and service type. It asks for
            // date-of-birth verification to be turned off according to isIdVerified, as resolved
            // by the injected resolver.
            val request = PaymentOptionsRequest(
                basketId = basketId,
                restaurantId = checkoutDispatcherData.restaurantId,
                customerId = "",
                customerEmail = "",
                serviceType = checkoutDispatcherData.serviceType,
                disableDateOfBirthVerification = resolveDisableDateOfBirthVerification.resolve(isIdVerified)
            )
            // Loyalty points are never requested here; marketing consent is requested only when
            // the feature flag enables it.
            when (val result = checkoutRepository.getCustomerDetails(
                addLoyaltyPoints = false,
                withMarketing = checkoutFeatures.isMarketingConsentEnabled,
                paymentOptionsRequest = request
            )) {
                is Result2.Success -> {
                    // The mapper gets the date of birth already in the form, so a reload keeps
                    // what the user typed. It also gets the vouchers use case's hasVoucherCode as
                    // the code check.
                    val loaded = displayCustomerDetailsMapper.mapDomainDetailToCustomerDetailState(
                        authStateProvider,
                        result.value,
                        null,
                        mutableDetailsState.value.dateOfBirth,
                        checkoutDispatcherData.serviceType,
                        // Before any voucher or credit the card pays the whole total (as applyVoucher sets both).
                        DisplayBasketBreakdown(
                            total = checkoutDispatcherData.grandTotal,
                            amountDue = checkoutDispatcherData.grandTotal,
                            cardAmount = checkoutDispatcherData.grandTotal
                        ),
                        "",
                        checkoutUseCase.getVouchersUseCase()::hasVoucherCode,
                        isIdVerified
                    )
                    // The conversation id is replaced before any error below is published, so
                    // those errors carry the id of this load.
                    conversationIdApi = ConversationId(loaded.displayCustomerDetails.conversationIdGetCheckout)
                    mutableDetailsState.value = loaded.displayCustomerDetails
                    // uiState and the one-shot results both receive the loaded details: the first
                    // sets the screen's state, the second asks the form to bind them.
                    mutableUiState.value = CustomerDetailsResult.CustomerDetailFetched(loaded.displayCustomerDetails)
                    publishResult(CustomerDetailsResult.BindCustomerDetails(loaded.displayCustomerDetails))
                    // The issues the form can't mend (the restaurant or its items can't be ordered) show as the form loads.
                    val errors = listOfNotNull(AgeVerificationError.DateOfBirthRequired.takeIf { result.value.issues.any(isDateOfBirthIssue) }) +
                        result.value.issues.filter(isRestaurantUnorderableIssue).mapNotNull { displayCustomerDetailsErrorMapper.map(it) }
                    // Example: the issues DATE_OF_BIRTH_REQUIRED and ITEMS_UNORDERABLE give
                    // DateOfBirthRequired plus whatever the error mapper returns for the second,
                    // and an issue the mapper maps to null is dropped. With no matching issues
                    // nothing is published; ClearErrors is the event carried back with the errors.
                    if (errors.isNotEmpty()) {
                        publishErrors(errors, ClearErrors)
                    }
                }
                is Result2.Failure -> handleDomainError(result.error, ReloadCustomerDetails)
            }
        }
    }

    /**
     * The date is written to the form before the coroutine starts, so the update sent to the
     * repository is built from a form that already holds it.
     */
    private fun saveDateOfBirth(dateOfBirth: String) {
        mutableDetailsState.value = mutableDetailsState.value.copy(dateOfBirth = dateOfBirth)
        viewModelScope.launch {
            val update = displayCustomerDetailsMapper.toCheckoutUpdate(mutableDetailsState.value)
            // A failed save is tagged AgeVerificationSubmitted. A saved update whose issues still
            // include either date-of-birth code reports AgeVerificationRequired; otherwise
            // RetryEvent is sent as navigation.
            when (val saved = checkoutRepository.updateCustomerDetailsWithDateOfBirth(basketId, update)) {
                is Result2.Failure -> handleDomainError(saved.error, AgeVerificationSubmitted)
                is Result2.Success -> if (saved.value.issues.any(isDateOfBirthIssue)) {
                    publishErrors(listOf(AgeVerificationError.AgeVerificationRequired), AgeVerificationSubmitted)
                } else {
                    navigate(RetryEvent)
                }
            }
        }
    }

    // Waits until the form has taken the result before (its details), so the form is filled when the age check opens.
    private suspend fun publishErrors(errors: List<DisplayCustomerDetailsError>, event: CustomerDetailsEvent) {
        // System.nanoTime() gives each error a fresh uniqueRef, so two errors with the same list
        // and event can still be told apart.
        mutableCustomerDetailsResult.emit(SingleLiveEvent(CustomerDetailsResult.Error(errors, event, basketId, conversationIdApi.value, System.nanoTime())))
    }

    /**
     * Each field maps to one copied property. The three note fields are rebuilt together by the
     * validation use case from the current details, and any other field leaves the state as it is.
     */
    private fun updateField(field: CustomerDetailsField, value: String) {
        val details = mutableDetailsState.value
        mutableDetailsState.value = when (field) {
            CustomerDetailsField.FIRST_NAME -> details.copy(firstName = value)
            CustomerDetailsField.LAST_NAME -> details.copy(lastName = value)
            CustomerDetailsField.PHONE -> details.copy(phoneNumber = value)
            CustomerDetailsField.TABLE -> details.copy(table = value)
            CustomerDetailsField.FULFILMENT_TIME -> details.copy(fulfilmentTime = value)
            CustomerDetailsField.NOTE, CustomerDetailsField.NOTE_KITCHEN, CustomerDetailsField.NOTE_COURIER ->
                details.copy(notes = checkoutUseCase.getValidationUseCase().buildNotes(details, field, value))
            else -> details
        }
    }

    /**
     * The form is read once, so edits made while the requests run do not change what is saved and
     * paid. The order button is disabled first; it is re-enabled after payment returns, or by
     * domainErrorHandler on either failure.
     */
    private fun placeOrder() {
        val details = mutableDetailsState.value
        sendEvent(EnabledStateEvent(false))
        viewModelScope.launch {
            val update = displayCustomerDetailsMapper.toCheckoutUpdate(details)
            // Payment starts only after the save succeeds. A failed save is tagged OrderAndPay and
            // a failed payment PayForCheckout, which is the event handleDomainError attaches to
            // the error.
            when (val updated = checkoutRepository.updateCheckoutAllDetails(basketId, update)) {
                is Result2.Failure -> domainErrorHandler(OrderAndPay)(updated.error)
                is Result2.Success -> when (val paid = checkoutRepository.payForCheckoutDirect(
                    basketId,
                    displayCustomerDetailsMapper.toPayCheckoutRequest(details),
                    update
                )) {
                    is Result2.Failure -> domainErrorHandler(PayForCheckout)(paid.error)
                    is Result2.Success -> {
                        sendEvent(EnabledStateEvent(true))
                        val payment = paid.value
                        // ACCEPTED opens the order status, AWAITING_ACTION hands the payment url,
                        // browser and checkout id to the online payment flow, and REJECTED or
                        // FAILED publish Cancelled.
                        when (payment.status) {
                            PaymentStatus.ACCEPTED -> navigate(GoToOrderStatus(payment.orderId))
                            PaymentStatus.AWAITING_ACTION -> navigate(
                                GoToOnlinePaymentFlow(payment.url, payment.url, payment.browser, false, payment.checkoutId)
                            )
                            PaymentStatus.REJECTED, PaymentStatus.FAILED -> publishResult(CustomerDetailsResult.Cancelled)
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the raw status with each PaymentStatus code. Example: the ACCEPTED code with a null
     * orderId is neither rejected nor failed, so it publishes Idle instead of navigating.
     */
    private fun onExternalBrowserPayment(event: ExternalBrowserPaymentStatus) {
        val orderId = event.orderId
        when {
            event.paymentStatus == PaymentStatus.ACCEPTED.code && orderId != null -> navigate(GoToOrderStatus(orderId))
            event.paymentStatus == PaymentStatus.REJECTED.code || event.paymentStatus == PaymentStatus.FAILED.code ->
                publishResult(CustomerDetailsResult.Cancelled)
            else -> publishResult(CustomerDetailsResult.Idle)
        }
    }

    /**
     * A refusal for the checkout's issues shows the errors of those issues (the handler has none for
     * a tip's); a refusal naming none of those, or any other failure, the general error it maps to,
     * except a load refused as unauthorised or without a signed-in user, which asks the user to log in.
     */
    private fun handleDomainError(error: CheckoutError, event: CustomerDetailsEvent) {
        // Example: a load failing with Unauthorized, or any load failure while logged out, becomes
        // UserNotLoggedIn when no issue maps to an error. The same failure from placeOrder goes
        // through the error mapper instead.
        val signedOut = event == ReloadCustomerDetails && (error is CheckoutError.Unauthorized || !authStateProvider.isLoggedIn())
        // Any error other than Refused yields an empty list here, which sends it to the single
        // fallback error below.
        val issueErrors = (error as? CheckoutError.Refused)?.issues.orEmpty()
            .filterNot(isTipIssue)
            .mapNotNull { displayCustomerDetailsErrorMapper.map(it) }
        val result = CustomerDetailsResult.Error(
            displayCustomerDetailsErrors = issueErrors.ifEmpty {
                listOf(if (signedOut) DisplayCustomerDetailsError.UserNotLoggedIn else displayCustomerDetailsErrorMapper.map(error))
            },
            customerDetailsUiEvent = event,
            basketId = basketId,
            conversationIdApi = conversationIdApi.value,
            uniqueRef = System.nanoTime()
        )
        // The same Error goes both to uiState and, as a one-shot result, to customerDetailsResult.
        mutableUiState.value = result
        publishResult(result)
    }

    /**
     * trySend never suspends, so this can be called outside a coroutine; its result is not
     * checked, and an event offered to a full or closed channel is not delivered.
     */
    fun sendEvent(event: CustomerDetailsEvent) {
        screenEventChannel.trySend(event)
    }

    private fun publishResult(result: CustomerDetailsResult) {
        // tryEmit never suspends, so results can be published from plain callbacks such as the
        // Google Pay ones.
        mutableCustomerDetailsResult.tryEmit(SingleLiveEvent(result))
    }

    private fun navigate(event: NavigationEvent) {
        mutableNavigationEvents.value = SingleLiveEvent(event)
    }

    /**
     * Runs in onEach, so each collected input event is tracked as a form interaction before
     * handleComposeInputEvent applies it.
     */
    private fun processComposeInputEvent(event: CustomerDetailsInputEvent) {
        checkoutEventTracker.trackCheckoutFormInteraction()
    }

    private fun handleComposeInputEvent(event: CustomerDetailsInputEvent) {
        // The validation use case returns the new form state for the event, which replaces the
        // current one.
        mutableDetailsState.value = checkoutUseCase.getValidationUseCase().applyInputEvent(mutableDetailsState.value, event)
    }

    private val voucherChannel = Channel<ScrollEventState>()
    private val stateChannel = Channel<ScrollEventState>(CONFLATED)
    /**
     * A rendezvous channel: each send waits until the collector started in init takes the event,
     * so events are applied one at a time by that single collector.
     */
    val composeInputChannel = Channel<CustomerDetailsInputEvent>()

    /**
     * Input observation starts before the first load. Both run as coroutines in viewModelScope and
     * are cancelled when the ViewModel is cleared.
     */
    init {
        observeCustomerDetailsComposeInputEvents()
        loadCustomerDetails()
    }

    /**
     * Runs for the ViewModel's life: each event from composeInputChannel is tracked, then applied
     * to detailsState.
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
        // The launch keeps the caller from suspending while the collector is busy with an earlier
        // event.
        viewModelScope.launch {
            if (event !is CustomerDetailsInputEvent.PlaceOrder) {
                composeInputChannel.send(event)
            }
        }
    }

    private fun requestScrollToError() {
        viewModelScope.launch {
            stateChannel.send(ScrollEventState.ScrollToError)
        }
    }

    private fun onVoucherUpdated() {
        viewModelScope.launch {
            voucherChannel.send(ScrollEventState.Reset)
            stateChannel.send(ScrollEventState.Loading(false))
        }
    }

    /**
     * Returns a handler that reports the error tagged with event, then re-enables the order button
     * that placeOrder disabled.
     */
    private fun domainErrorHandler(event: CustomerDetailsEvent): (CheckoutError) -> Unit =
        { domainCheckoutError: CheckoutError ->
            handleDomainError(domainCheckoutError, event)
            sendEvent(EnabledStateEvent(true))
        }

    // A code is accepted only while the held voucher is valid and the voucher use case accepts it.
    private fun voucherValidityValidator(voucherHolder: VoucherHolder): (String) -> Boolean = {
        voucherHolder.voucher?.status?.code == VoucherStatusType.VALID.value &&
            checkoutUseCase.getVouchersUseCase().hasVoucherCode(it)
    }

    /**
     * Either code means the date of birth still needs verifying. The load turns it into
     * DateOfBirthRequired and the date-of-birth save into AgeVerificationRequired.
     */
    private val isDateOfBirthIssue: (Issue) -> Boolean = {
        it.code == "DATE_OF_BIRTH_REQUIRED" || it.code == "AGE_VERIFICATION_FAILED"
    }

    /**
     * Issues with this code are filtered out before handleDomainError maps a refusal's issues to
     * errors.
     */
    private val isTipIssue: (Issue) -> Boolean = {
        it.code == "TIP_INVALID"
    }

    /**
     * Issues with these codes are the only ones, besides the date-of-birth codes, shown as errors
     * when the details load.
     */
    private val isRestaurantUnorderableIssue: (Issue) -> Boolean = {
        setOf("RESTAURANT_NOT_TAKING_ORDERS", "SERVICE_TYPE_UNAVAILABLE", "ITEMS_UNORDERABLE").contains(it.code)
    }
}

/*
 * Builds the checkout customer-details screen in Compose as a modal bottom sheet layered over a
 * scaffold that holds a top bar and the scrollable form. CustomerDetailsScreen collects the
 * details, the service type and a lifecycle-gated stream of screen events from the view model, and
 * keeps a saveable copy of the details for the top bar and sheets. The sheet body is chosen from
 * the view model's bottomSheetType, which the form sets through onSheetType; user input from the
 * form and the sheets is forwarded to the event dispatcher. Each screen event is handed, together
 * with the focus requesters, keyboard, focus manager, scroll state and sheet state, to an event
 * collector.
 */
package checkout.customerdetails.view

import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import bottomsheet.CustomerDetailsBottomSheetType
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import gw.ScrollEventState as CustomerDetailsScreenEvent
import kotlinx.coroutines.flow.Flow
import notes.NoteType
import app.payment.PaymentPartnersViewModel
import paymentproviders.bottomsheet.PaymentProvidersListBottomSheet
import app.payment.state.PaymentPartnersState
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import locationvalidation.ValidationState
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent
import preview.CustomerDetailsPreviewProvider
import service.ServiceType
import app.theme.JetTheme
import customerdetails.viewmodel.CustomerDetailsViewModel

/**
 * Static composition local whose default is false when no provider is present; because it is
 * static, a new provided value recomposes the whole subtree under the provider rather than only
 * the places that read it.
 */
val LocalCustomerDetailsFlag = staticCompositionLocalOf { false }

/**
 * Shared notes sheet for the three note kinds; the dispatcher's field focus and validation
 * handlers double as the sheet's note-type and result callbacks. The sheet type resolves to a note
 * type, e.g. ORDER_NOTES gives NoteType.ORDER, and any other value, including the default, gives
 * NoteType.KITCHEN.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CreateNotesBottomSheet(
    details: DisplayCustomerDetails,
    customerDetailComposeActions: CustomerDetailsEventDispatcher,
    isVisible: Boolean,
    sheetState: ModalBottomSheetState,
    bottomSheetType: CustomerDetailsBottomSheetType = CustomerDetailsBottomSheetType.KITCHEN_NOTES,
) {
    // Maps the active notes sheet to the kind of note being edited
    val noteType = when (bottomSheetType) {
        CustomerDetailsBottomSheetType.COURIER_NOTES -> NoteType.COURIER
        CustomerDetailsBottomSheetType.ORDER_NOTES -> NoteType.ORDER
        else -> NoteType.KITCHEN
    }
    NotesBottomSheet(
        details,
        noteType,
        isVisible,
        onNoteTypeChanged = customerDetailComposeActions::sendFieldFocused,
        onResultChanged = customerDetailComposeActions::sendFieldValidated,
        onNoteChange = customerDetailComposeActions::sendFieldNoteChanged,
        onNoteSelect = customerDetailComposeActions::sendFieldNoteUpdated,
        sheetState = sheetState,
    )
}

/**
 * Draws the full layout from the first sample of the preview provider, with ServiceType.UNKNOWN
 * and isPlaceholder set, so it needs no view model or collected state.
 */
@Composable
private fun CustomerDetailsPlaceholderView() {
    ConsumerCustomerDetailsLayout(
        CustomerDetailsPreviewProvider().values.first(),
        ServiceType.UNKNOWN,
        false,
        isPlaceholder = true,
    )
}

/**
 * Root of the screen; it owns the remembered UI handles (scope, focus requesters, scroll and sheet
 * state) and passes the same instances to the sheet, the form and the event collector, so they all
 * act on one shared state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongParameterList")
@Composable
fun CustomerDetailsScreen(
    viewModelCustomerDetails: CustomerDetailsViewModel,
    viewModelPaymentPartners: PaymentPartnersViewModel,
    bottomSheetComposeScreenEvents: Flow<CustomerDetailsScreenEvent>,
    customerDetailComposeActions: CustomerDetailsEventDispatcher,
    isVisible: Boolean,
    consentText: () -> Int,
    onUiAction: (uiEvent: PaymentProviderUiEvent) -> Unit,

    modifier: Modifier = Modifier,
    fragmentManager: () -> FragmentManager? = { null },
    onBack: () -> Unit = {},
    marketingOptInEnabled: Boolean = false,
    emailOptInEnabled: Boolean = false,
) {
    // Scope tied to this composition; it is given to the event collector, so anything launched in
    // it is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // Remembered so each requester keeps its identity across recompositions; the sheet fields and
    // the event collector must hold the same instance. Table and delivery-address requesters go
    // only to the collector.
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    val phoneNumberFocusRequester = remember { FocusRequester() }
    val addressLineOneFocusRequester = remember { FocusRequester() }
    val tableFocusRequester = remember { FocusRequester() }
    val deliveryAddressFocusRequester = remember { FocusRequester() }

    val scrollState = rememberScrollState()
    // Starts hidden, and with skipHalfExpanded the sheet moves directly between hidden and fully
    // expanded with no half-open stop.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Each new emission of the view model's details recomposes the screen; the form content reads
    // this value directly.
    val detailsState by viewModelCustomerDetails.detailsState.collectAsState()

    // Screen events are only collected while the lifecycle is at least STARTED
    val events = remember(viewModelCustomerDetails.screenEvents, lifecycleOwner) {
        // Keyed on the flow and the lifecycle owner, so the wrapped flow is rebuilt only when one
        // of them changes, not on every recomposition.
        viewModelCustomerDetails.screenEvents.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }

    val serviceType by viewModelCustomerDetails.serviceType.collectAsState()

    // Survives configuration changes and starts as the placeholder, so the top bar and sheets have
    // data before the first real details arrive.
    var details by
    rememberSaveable { mutableStateOf(DisplayCustomerDetails.placeholder()) }
    // Copies every new detailsState into the saved value; the effect restarts whenever
    // detailsState changes.
    LaunchedEffect(detailsState) { details = detailsState }

    // onBack should be called only when no bottom sheet is visible
    BackHandler(enabled = bottomSheetState.isVisible) {
        when {
            // Back pressed while the sheet is shown asks the view model to close the sheet instead
            // of leaving the screen.
            bottomSheetState.isVisible -> viewModelCustomerDetails.closeBottomSheet()
            else -> onBack()
        }
    }

    // Restarts whenever sheet visibility flips. If the user swipes the sheet away or taps the
    // scrim, closeBottomSheet still reaches the view model; it also runs once on first composition
    // because the sheet starts hidden.
    LaunchedEffect(bottomSheetState.isVisible) {
        if (!bottomSheetState.isVisible) {
            viewModelCustomerDetails.closeBottomSheet()
        }
    }

    /**
     * Modal Bottom Sheet
     */
    ModalBottomSheetLayout(
        sheetContent = {
            CustomersDetailsBottomSheet(
                viewModelCustomerDetails,
                viewModelPaymentPartners,
                details,
                firstNameFocusRequester,
                lastNameFocusRequester,
                phoneNumberFocusRequester,
                addressLineOneFocusRequester,
                customerDetailComposeActions,
                isVisible,
                bottomSheetState,
                bottomSheetComposeScreenEvents,
                emailOptInEnabled,
                onUiAction = onUiAction,
            )
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    ) {
        // The top bar gets the saved details copy, while the content gets detailsState directly
        // and a location verification fixed at ValidationState.UNKNOWN.
        Scaffold(
            topBar = {
                CustomerDetailsTopBar(
                    keyboardController = keyboardController,
                    sheetState = bottomSheetState,
                    customerDetailComposeActions = customerDetailComposeActions,
                    onBack = onBack,
                    customerDetails = details,
                )
            },
            backgroundColor = JetTheme.colors.background,
        ) { paddingValues ->
            CustomerDetailsContent(
                displayCustomerDetails = detailsState,
                uiStateLocationVerification = ValidationState.UNKNOWN,
                isSelected = isVisible,
                modifier = modifier.padding(paddingValues),
                scrollState = scrollState,
                sheetState = bottomSheetState,
                keyboardController = keyboardController,
                onPaymentSelected = customerDetailComposeActions::sendPaymentMethodChanged,
                onVoucherSelected = { customerDetailComposeActions.sendContinueClicked() },
                formatDate = customerDetailComposeActions::formatShortDate,
                formatPrice = customerDetailComposeActions::formatMoney,
                onMarketingConsentChange = customerDetailComposeActions::sendEmailOptInChanged,
                onSheetType = { viewModelCustomerDetails.bottomSheetType.value = it },
                onVoucherSourceSelected = customerDetailComposeActions::sendVoucherApplied,
                onVoucherCodeChange = customerDetailComposeActions::sendVoucherRemoved,
                onTipUpdate = customerDetailComposeActions::sendTipUpdated,
                onFieldPositioned = customerDetailComposeActions::sendFieldHeightChanged,
                onNotesChange = customerDetailComposeActions::sendNoteTypeSelected,
                marketingConsentText = consentText,
            )
        }
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; the events value captured at that first launch is the one collected.
    LaunchedEffect(Unit) {
        events.collect {
            // Each event is processed by its CustomersDetailsEventCollector extension, which
            // receives every focus, keyboard, scroll and sheet handle and the view model.
            it.CustomersDetailsEventCollector(keyboardController = keyboardController, focusManager = focusManager, firstNameFocusRequester = firstNameFocusRequester, lastNameFocusRequester = lastNameFocusRequester, phoneNumberFocusRequester = phoneNumberFocusRequester, addressLineOneFocusRequester = addressLineOneFocusRequester, tableFocusRequester = tableFocusRequester, deliveryAddressFocusRequester = deliveryAddressFocusRequester, sheetState = bottomSheetState, coroutineScope = coroutineScope, scrollState = scrollState, customerDetailsViewModel = viewModelCustomerDetails)
        }
    }
}

/**
 * Renders the body of the modal sheet; the sheet state, details and dispatcher come from
 * CustomerDetailsScreen, so every branch works on the same sheet instance.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
private fun CustomersDetailsBottomSheet(
    viewModelCustomerDetails: CustomerDetailsViewModel,
    viewModelPaymentPartners: PaymentPartnersViewModel,
    details: DisplayCustomerDetails,
    firstNameFocusRequester: FocusRequester,
    lastNameFocusRequester: FocusRequester,
    phoneNumberFocusRequester: FocusRequester,
    addressLineOneFocusRequester: FocusRequester,
    customerDetailComposeActions: CustomerDetailsEventDispatcher,
    isVisible: Boolean,
    sheetState: ModalBottomSheetState,
    bottomSheetComposeScreenEvents: Flow<CustomerDetailsScreenEvent>,
    emailOptInEnabled: Boolean,
    modifier: Modifier = Modifier,
    onUiAction: (uiEvent: PaymentProviderUiEvent) -> Unit,
) {
    // The branch follows the view model's current bottomSheetType value; a null value, or a type
    // with no branch here, falls to else and leaves the sheet empty.
    when (viewModelCustomerDetails.bottomSheetType.value) {
        // The personal details sheet gets the first-name, last-name and phone requesters, and the
        // address-line-one requester as its table requester.
        CustomerDetailsBottomSheetType.PERSONAL_DETAILS -> PersonalDetailsBottomSheet(
            details,
            isVisible,
            sheetState = sheetState,
            firstNameFocusRequester = firstNameFocusRequester,
            lastNameFocusRequester = lastNameFocusRequester,
            phoneFocusRequester = phoneNumberFocusRequester,
            tableFocusRequester = addressLineOneFocusRequester,
            onFieldChanged = customerDetailComposeActions::sendFieldFocused,
            onFieldValueChanged = customerDetailComposeActions::sendFieldValidated,
            onDetailsChanged = customerDetailComposeActions::sendPersonalDetailsDisplayed,
        )
        // Applying a chosen time sends it through the dispatcher's fulfilment time handler;
        // isVisible is passed as isHalfWidth.
        CustomerDetailsBottomSheetType.FULFILLMENT_TIMES -> FulfillmentTimesBottomSheet(
            isHalfWidth = isVisible,
            displayCustomerDetails = details,
            sheetState = sheetState,
            onApply = customerDetailComposeActions::sendFulfilmentTimeChanged
        )
        // JET_PAY shows the reference code sheet, which routes field validation and reference
        // changes to the dispatcher.
        CustomerDetailsBottomSheetType.JET_PAY -> LanraLiaReferenceCodeBottomSheet(
            displayCustomerDetails = details,
            sheetState = sheetState,
            onFieldChange = customerDetailComposeActions::sendFieldValidated,
            onReferenceCodeChange = customerDetailComposeActions::sendReferenceChanged
        )
        // The tipping sheet also receives the screen-event flow, formats its labels through the
        // dispatcher, and clears errors when dismissed.
        CustomerDetailsBottomSheetType.TIPPING -> TippingBottomSheet(
            bottomSheetComposeScreenEvents = bottomSheetComposeScreenEvents,
            displayCustomerDetails = details,
            modifier = modifier,
            sheetState = sheetState,
            formatLabel = customerDetailComposeActions::formatTipAmount,
            onAmountChanged = customerDetailComposeActions::sendTipAmountChanged,
            onTipUpdate = customerDetailComposeActions::sendTipUpdated,
            onDismiss = customerDetailComposeActions::sendErrorsCleared,
        )
        // Info-only sheet that needs just the details and the sheet state.
        CustomerDetailsBottomSheetType.TIPPING_INFO -> TippingInfoBottomSheet(
            displayCustomerDetails = details,
            sheetState = sheetState
        )
        // Money in the voucher sheet is formatted by calling formatMoney with true as its second
        // argument; cancelling clears errors and onIndex reports shown errors.
        CustomerDetailsBottomSheetType.VOUCHER -> VoucherBottomSheet(
            bottomSheetComposeScreenEvents = bottomSheetComposeScreenEvents,
            displayCustomerDetails = details,
            dateFormat = customerDetailComposeActions::formatShortDate,
            moneyFormat = { customerDetailComposeActions.formatMoney(it, true) },
            percentageFormat = customerDetailComposeActions::formatPercent,
            isLoading = isVisible,
            sheetState = sheetState,
            onValueChange = customerDetailComposeActions::sendFieldValidated,
            onApply = customerDetailComposeActions::sendVoucherApplied,
            onCancel = customerDetailComposeActions::sendErrorsCleared,
            onIndex = customerDetailComposeActions::sendErrorShown,
            onTextChange = customerDetailComposeActions::sendVoucherEntered,
        )
        // All three note types share one sheet; the current type is read again and passed on so
        // the sheet knows which one was opened, with KITCHEN_NOTES as the null fallback.
        CustomerDetailsBottomSheetType.COURIER_NOTES,
        CustomerDetailsBottomSheetType.ORDER_NOTES,
        CustomerDetailsBottomSheetType.KITCHEN_NOTES -> {
            CreateNotesBottomSheet(
                details,
                customerDetailComposeActions,
                isVisible,
                sheetState,
                viewModelCustomerDetails.bottomSheetType.value ?: CustomerDetailsBottomSheetType.KITCHEN_NOTES
            )
        }
        CustomerDetailsBottomSheetType.ORDER_SUMMARY -> OrderSummaryBottomSheet(
            customerDetails = details,
            bottomSheetVisible = isVisible,
            modifier = modifier,
            onCurrencyFormat = customerDetailComposeActions::formatMoney,
        )
        // Partner state is collected only while this branch is composed.
        CustomerDetailsBottomSheetType.PAYMENT_SELECTION -> {
            val partnerState by viewModelPaymentPartners.partnerState.collectAsState()
            // Any partner state that is not Loaded is replaced by a Loaded state holding a default
            // PaymentPartnerUiModel, so the list always receives a Loaded value.
            PaymentProvidersListBottomSheet(
                displayPaymentSelection = details.displayPaymentSelection.copy(
                    selectedPaymentTypeDisplay = details.displayPaymentSelection.selectedPaymentTypeDisplay,
                    paymentChoiceId = details.displayPaymentSelection.paymentChoiceId,
                    fee = details.displayPaymentSelection.fee,
                    hasOneClickPayment = details.displayPaymentSelection.hasOneClickPayment,
                    paymentChoiceName = details.displayPaymentSelection.paymentChoiceName,
                    isOnlinePayment = details.displayPaymentSelection.isOnlinePayment,
                    payPalPaymentBehaviour = details.displayPaymentSelection.payPalPaymentBehaviour
                ),
                onSelectionChanged = onUiAction,
                paymentPartnersState = partnerState as? PaymentPartnersState.Loaded ?: PaymentPartnersState.Loaded(PaymentPartnerUiModel()),
                isEnabled = isVisible,
                modifier = modifier,
                sheetState = sheetState,
            )
        }
        // The deposit info sheet takes only the modifier and the sheet state.
        CustomerDetailsBottomSheetType.DEPOSIT_INFO -> {
            DepositInfoBottomSheet(
                modifier = modifier,
                sheetState = sheetState,
            )
        }
        CustomerDetailsBottomSheetType.DELIVERY_FEE_INFO -> {
            // The delivery fee info sheet takes only the modifier, not the sheet state.
            DeliveryFeeInfoBottomSheet(modifier = modifier)
        }
        CustomerDetailsBottomSheetType.DELIVERY_FEE_CHANGE -> {
            // The delivery fee change sheet receives the sheet state along with the modifier.
            DeliveryFeeChangeBottomSheet(modifier = modifier, sheetState = sheetState)
        }
        else -> {}
    }
}

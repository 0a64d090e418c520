/*
 * Shows a bottom sheet for choosing a payment method and reports each choice to the caller through
 * onSelectionChanged events. PaymentOptionsSelectionControls raises label or dropdown picks. The
 * composable stores them in saveable state, sends PaymentLabelSelected, and then passes them to
 * checkValidityOfSelection. That check either sends the full selection through
 * buildAndEmitSelection and hides the sheet, or opens a confirmation dialog. The dialog's primary
 * button sends the same selection through buildAndEmitSelection and hides the sheet.
 */
package paymentproviders.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.jetDialog
import app.theme.JetTheme
import checkout.R
import checkout.paymentproviders.composable.PaymentOptionsSelectionControls
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.ui.compose.DropdownData
import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import kotlinx.coroutines.launch
import app.payment.state.PaymentPartnersState.Loaded
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent as PaymentProvidersEvent
import sheet.SheetSizing

@Composable
internal fun PaymentProvidersListBottomSheet(
    displayPaymentSelection: DisplayPaymentSelection,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    titleEnabled: Boolean = false,
    onSelectionChanged: (PaymentProvidersEvent) -> Unit = {},
    paymentPartnersState: Loaded = Loaded(PaymentPartnerUiModel()),
    sheetState: ModalBottomSheetState? = null
) {
    // rememberSaveable has no keys here, so this initial value is read only on the first
    // composition. A later displayPaymentSelection does not reset the label. Every later use reads
    // this label with getValue, so it must be a key of radioButtons.
    var selectedLabel by rememberSaveable { mutableStateOf(displayPaymentSelection.selectedPaymentType) }
    // This is reset on every radio-label pick. A dropdown choice's email and nonce are therefore
    // not carried into a selection made without the dropdown.
    var dropdownData by rememberSaveable { mutableStateOf(DropdownData("", "")) }
    // Tracks whether the dropdown is open and is passed on as useOneClickDetails in the emitted
    // selection.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Set to true only by the offline-restriction branch of checkValidityOfSelection, and cleared
    // by the dialog's secondary button.
    var showError by rememberSaveable { mutableStateOf(false) }

    // Maps each option label to its DisplayPaymentMethod. Every getValue lookup by selectedLabel
    // uses this map.
    val radioButtons = paymentPartnersState.model.radioButtonItemsMap
    // ModalBottomSheetState.hide suspends, so the callbacks below launch it in this scope. With a
    // null sheetState, hiding is skipped.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When enabled, the content is narrowed to SheetSizing.widthFraction. Otherwise it spans
        // the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth(if (isEnabled) SheetSizing.widthFraction else 1.0f)
                .fillMaxHeight()
                .padding(16.dp)
        ) {
            // While titleEnabled is true, the title is covered by a shimmering placeholder.
            Text(
                text = stringResource(R.string.checkout_details_payment_screen_payments_title),
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .placeholder(visible = titleEnabled, highlight = PlaceholderHighlight.shimmer()),
                style = JetTheme.typography.headline
            )
            Box(
                modifier = Modifier.wrapContentHeight()
            ) {
                // Both selection callbacks run in the same order: update state, send
                // PaymentLabelSelected, then validate. In the validation callback, true opens the
                // dialog. False hides the sheet, and by then PaymentSelected has already been
                // sent.
                PaymentOptionsSelectionControls(
                    radioButtons,
                    displayPaymentSelection,
                    paymentPartnersState,
                    null,
                    onPaymentLabelSelected = { label ->
                        selectedLabel = label
                        dropdownData = DropdownData("", "")
                        onSelectionChanged(PaymentProvidersEvent.PaymentLabelSelected(selectedLabel))

                        checkValidityOfSelection(
                            radioButtons,
                            displayPaymentSelection,
                            selectedLabel,
                            dropdownData,
                            isExpanded,
                            onSelectionChanged
                        ) { isValid ->
                            if (isValid) showError = isValid else scope.launch { sheetState?.hide() }
                        }
                    },
                    onDropdownOptionSelected = { data, label ->
                        selectedLabel = label
                        dropdownData = data
                        onSelectionChanged(PaymentProvidersEvent.PaymentLabelSelected(selectedLabel))

                        checkValidityOfSelection(
                            radioButtons,
                            displayPaymentSelection,
                            selectedLabel,
                            dropdownData,
                            isExpanded,
                            onSelectionChanged
                        ) { isValid ->
                            if (isValid) showError = isValid else scope.launch { sheetState?.hide() }
                        }
                    },
                    onDropdownExpanded = { isExpanded = it },
                    onSelectionChanged,
                    titleEnabled = titleEnabled,
                    topBar = true
                )
            }

            // Asks the user to confirm an offline method chosen while the selection carries an
            // offline restriction.
            if (showError) {
                // The body text is formatted with deductionsAvailable. The primary button commits
                // the pending choice anyway and closes the sheet. The secondary button only closes
                // the dialog, so the caller has received PaymentLabelSelected but no
                // PaymentSelected.
                jetDialog(
                    isError = true,
                    title = stringResource(R.string.checkout_details_payment_details_combined_error_dialog_title),
                    message = stringResource(
                        R.string.checkout_details_payment_details_combined_error_dialog_body,
                        displayPaymentSelection.deductionsAvailable
                    ),
                    primaryText = stringResource(R.string.customer_details_tertiary_cta_button),
                    onPrimary = {
                        buildAndEmitSelection(
                            displayMethod = radioButtons.getValue(selectedLabel),
                            selectedPaymentLabel = selectedLabel,
                            dropdownData = dropdownData,
                            isDropdownExpanded = isExpanded,
                            onSelectionChanged = onSelectionChanged
                        )
                        scope.launch { sheetState?.hide() }
                    },
                    secondaryText = stringResource(R.string.customer_details_secondary_cta_button),
                    onSecondary = { showError = false },
                    content = {},
                    onDismiss = {}
                )
            }
        }
    }
}

/**
 * Reports its outcome through the showError callback rather than a return value. For example, a
 * method with onlinePayment false under a restriction gives showError(true) and no event. A method
 * with onlinePayment true sends PaymentSelected and then gives showError(false).
 */
private fun checkValidityOfSelection(
    displayPaymentMethod: Map<String, DisplayPaymentMethod>,
    displayPaymentSelection: DisplayPaymentSelection,
    selectedPaymentLabel: String,
    dropdownData: DropdownData,
    isDropdownExpanded: Boolean,
    onSelectionChanged: (PaymentProvidersEvent) -> Unit,
    showError: (Boolean) -> Unit
) {
    // getValue throws NoSuchElementException if the label is not in the map.
    val selectedDisplayMethod = displayPaymentMethod.getValue(selectedPaymentLabel)

    // An offline method under an offline restriction needs the user's confirmation first
    if (!selectedDisplayMethod.onlinePayment && displayPaymentSelection.hasPaymentMethodOfflineRestriction) {
        showError(true)
    } else {
        // The selection is sent before showError(false). The caller therefore has the new
        // selection before the sheet-hide coroutine is launched.
        buildAndEmitSelection(
            displayMethod = selectedDisplayMethod,
            selectedPaymentLabel = selectedPaymentLabel,
            dropdownData = dropdownData,
            isDropdownExpanded = isDropdownExpanded,
            onSelectionChanged = onSelectionChanged
        )
        showError(false)
    }
}

/**
 * Builds a new DisplayPaymentSelection from three sources: the chosen method's fields, the
 * dropdown's email and payment nonce, and the dropdown's open state. It sends that selection
 * wrapped in PaymentSelected. It is shared by the direct path in checkValidityOfSelection and the
 * dialog's confirm path, so both produce identical events.
 */
private fun buildAndEmitSelection(
    displayMethod: DisplayPaymentMethod,
    selectedPaymentLabel: String,
    dropdownData: DropdownData,
    isDropdownExpanded: Boolean,
    onSelectionChanged: (PaymentProvidersEvent) -> Unit
) {
    // The method id becomes singleCardRequestTagId, and isDropdownExpanded becomes
    // useOneClickDetails.
    onSelectionChanged(
        PaymentProvidersEvent.PaymentSelected(
            DisplayPaymentSelection(
                label = selectedPaymentLabel,
                selectedPaymentType = displayMethod.paymentType,
                selectedIconUrl = displayMethod.paymentOptionIconUrl,
                selectedPaypalEmailAddress = dropdownData.email,
                selectedPaypalPaymentNonce = dropdownData.paymentNonce,
                hasOneClickPaymentDetails = displayMethod.hasOneClickPaymentDetails,
                payPalPaymentBehaviour = displayMethod.payPalPaymentBehaviour,
                onlinePayment = displayMethod.onlinePayment,
                tippingForPaymentMethodAllowed = displayMethod.tippingForPaymentAllowed,
                singleCardRequestTagId = displayMethod.id,
                useOneClickDetails = isDropdownExpanded,
            )
        )
    )
}

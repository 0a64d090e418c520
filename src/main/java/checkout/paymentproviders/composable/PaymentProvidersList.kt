/*
 * Renders the payment-method step of checkout: a title, a scrollable set of selection controls and
 * a confirm button, and turns the user's picks into events passed to onSelectionEvent.
 * showPaymentProviders holds the selected label, the dropdown choice, the details checkbox value
 * and the confirm button's enabled flag in saveable state. The callbacks handed to
 * PaymentOptionsSelectionControls update that state. Confirming either submits at once through
 * submitPaymentSelection or, for an offline method under an offline restriction, first opens a
 * dialog whose primary button submits the same selection. submitPaymentSelection looks the method
 * up by label and copies its fields into a DisplayPaymentSelection.
 */
package checkout.paymentproviders.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import checkout.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.ui.compose.DropdownData
import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import app.dialogs.JetDialog
import app.dialogs.primaryButton
import dimensions.ScreenDimensions
import footer.ButtonFooter
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent as PaymentPartnersEvent
import app.payment.state.PaymentPartnersState
import app.dropdown.Size2 as ButtonSize
import app.theme.JetTheme

/**
 * Composes the whole step: loaded supplies the methods map keyed by label, and
 * displayPaymentSelection supplies the current choice and the restriction flags. isDisabled
 * narrows the content column to ScreenDimensions.widthFraction of the width. isEnabled is provided
 * to the subtree, where true switches on the shimmer placeholders over the title and the confirm
 * button.
 */
@Composable
fun showPaymentProviders(
    displayPaymentSelection: DisplayPaymentSelection,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    onSelectionEvent: (PaymentPartnersEvent) -> Unit = {},
    loaded: PaymentPartnersState.Loaded = PaymentPartnersState.Loaded(paymentPartnerUiModel = PaymentPartnerUiModel())
) {
    // Remembered so the list keeps its scroll offset across recompositions.
    val scrollState = rememberScrollState()
    val paymentMethods = loaded.paymentPartnerUiModel.radioButtonItemsMap
    // paymentMethods is keyed by label, so this is seeded with the label of the method whose type
    // is the selected one. Confirming before any tap therefore submits that method.
    val selectedPaymentLabel: MutableState<String> =
        rememberSaveable { mutableStateOf(paymentMethods.labelOf(displayPaymentSelection.selectedPaymentType)) }
    // Starts as an empty key/value pair and stays empty when the chosen method has no dropdown;
    // each label change resets it, so a choice made under another method is never submitted.
    val selectedPaymentChoice: MutableState<DropdownData> =
        rememberSaveable { mutableStateOf(DropdownData("", "")) }
    // Backs the details checkbox reported by the selection controls; its value is submitted as
    // isRememberPaymentDetailsChecked.
    val areDetailsDisabled = rememberSaveable { mutableStateOf(false) }
    // Despite the name, true enables the confirm button. It starts enabled only when the chosen
    // payment type is one of the listed methods, so otherwise a selection must be made first.
    val showError =
        rememberSaveable { mutableStateOf(selectedPaymentLabel.value in paymentMethods) }
    // Whether the offline-restriction dialog is showing; rememberSaveable keeps it open across
    // configuration changes.
    var showErrorDialog by rememberSaveable { mutableStateOf(false) }

    val onDetailsDisabledChanged: (Boolean) -> Unit =
        { checked -> areDetailsDisabled.value = checked }

    // A method with a displayChoice disables confirm until a dropdown item is picked, while a
    // method without one enables confirm at once. The label event is sent after the state is
    // updated, so it carries the new label.
    val onLabelSelected: (String) -> Unit = { label ->
        val methodHasChoice = paymentMethods[label]?.displayChoice != null
        showError.value = !methodHasChoice
        selectedPaymentLabel.value = label
        selectedPaymentChoice.value = DropdownData("", "")

        onSelectionEvent(PaymentPartnersEvent.PaymentLabelSelected(selectedPaymentLabel.value))
    }

    // Resolves the picked value against the current method's items by displayName. Example: with
    // items whose display names are A and B, picking B makes first return B and indexOf return 1,
    // so confirm is enabled. When the current method has no displayChoice, choices is null and the
    // comparison becomes null != -1, so confirm is enabled then too. The second lambda parameter
    // is ignored.
    val onDropdownChange: (DropdownData, String) -> Unit = { choice, _ ->
        val displayChoice = paymentMethods[selectedPaymentLabel.value]?.displayChoice
        val choices = displayChoice?.items
        val selectedChoice = choices?.first { selectedChoice ->
            selectedChoice.displayName == choice.value
        }
        showError.value = choices?.indexOf(selectedChoice) != -1
        selectedPaymentChoice.value = choice
    }

    // Everything below reads LocalIsEnabled, so the placeholders and the controls' isEnabled
    // argument both follow this parameter.
    CompositionLocalProvider(LocalIsEnabled provides isEnabled) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier =
                Modifier.fillMaxWidth(if (isDisabled) ScreenDimensions.widthFraction else 1f)
                    .fillMaxHeight()
                    .padding(all = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.checkout_details_payment_screen_payments_title),
                    modifier =
                    Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .placeholder(
                            visible = LocalIsEnabled.current,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    style = JetTheme.typography.heading
                )

                // weight(1f) gives the list whatever height is left after the title and footer, so
                // the confirm button stays below the scrolling area.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    PaymentOptionsSelectionControls(
                        paymentMethods = paymentMethods,
                        selection = displayPaymentSelection,
                        loaded = loaded,
                        onLabelSelected = onLabelSelected,
                        onChoiceSelected = onDropdownChange,
                        onDetailsDisabled = onDetailsDisabledChanged,
                        onEvent = onSelectionEvent,
                        isEnabled = LocalIsEnabled.current
                    )
                }
                ButtonFooter(modifier = Modifier) {
                    primaryButton(
                        {
                            // getValue throws when the label is not a key of paymentMethods.
                            // Example: a method with isOnlinePayment false, while
                            // hasPaymentMethodOfflineRestriction is true, opens the dialog instead
                            // of submitting; every other combination submits immediately.
                            if (!(paymentMethods.getValue(selectedPaymentLabel.value)).isOnlinePayment
                                && displayPaymentSelection.hasPaymentMethodOfflineRestriction
                            ) {
                                showErrorDialog = true
                            } else {
                                submitPaymentSelection(
                                    paymentMethods,
                                    selectedPaymentLabel.value,
                                    selectedPaymentChoice.value,
                                    areDetailsDisabled.value,
                                    onSelectionEvent
                                )
                            }
                        },
                        text = stringResource(id = R.string.checkout_details_payment_screen_confirm_button),
                        size = ButtonSize.LARGE,
                        modifier = Modifier
                            .fillMaxWidth()
                            .placeholder(
                                visible = LocalIsEnabled.current,
                                shape = RoundedCornerShape(32.dp),
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("button_confirm_payment_select_tag"),
                        enabled = showError.value,
                    )
                }
                // The body string is formatted with deductionsAvailable. The primary button
                // submits the same selection as the confirm path despite the restriction, and the
                // secondary button only hides the dialog without submitting anything.
                if (showErrorDialog) {
                    JetDialog(
                        dismissible = true,
                        title = stringResource(id = R.string.checkout_details_payment_details_combined_error_dialog_title),
                        body = stringResource(
                            id = R.string.checkout_details_payment_details_combined_error_dialog_body,
                            displayPaymentSelection.deductionsAvailable
                        ),
                        primaryButtonText = stringResource(id = R.string.customer_details_tertiary_cta_button),
                        onPrimaryButtonClick = {
                            submitPaymentSelection(
                                paymentMethods,
                                selectedPaymentLabel.value,
                                selectedPaymentChoice.value,
                                areDetailsDisabled.value,
                                onSelectionEvent
                            )
                        },
                        secondaryButtonText = stringResource(id = R.string.customer_details_secondary_cta_button),
                        onSecondaryButtonClick = {
                            showErrorDialog = false
                        },
                        content = { },
                        onDismissRequest = { }
                    )
                }
            }
        }
    }
}

/**
 * Builds the final selection from the method stored under the label plus the dropdown pair and the
 * checkbox flag, then emits it as a single PaymentSelected event. Like the confirm button, it
 * throws through getValue if the label is missing from the map.
 */
private fun submitPaymentSelection(
    paymentMethods: Map<String, DisplayPaymentMethod>,
    selectedPaymentLabel: String,
    selectedPaymentChoice: DropdownData,
    areDetailsDisabled: Boolean,
    onSelectionEvent: (PaymentPartnersEvent) -> Unit
) {
    val selectedMethod = paymentMethods.getValue(selectedPaymentLabel)
    // The dropdown key becomes paymentChoiceId and its shown value becomes paymentChoiceName, and
    // both are empty strings when no dropdown item was picked. The one-click fields come from two
    // different sources: useOneClickPayment from hasOneClickPaymentDetails, and hasOneClickPayment
    // from supportsOneClickPayment.
    val selection = DisplayPaymentSelection(
        selectedPaymentTypeDisplay = selectedPaymentLabel,
        selectedPaymentType = selectedMethod.paymentType,
        paymentOptionIconUrl = selectedMethod.paymentOptionIconUrl,
        paymentChoiceId = selectedPaymentChoice.key,
        paymentChoiceName = selectedPaymentChoice.value,
        useOneClickPayment = selectedMethod.hasOneClickPaymentDetails,
        isRememberPaymentDetailsChecked = areDetailsDisabled,
        hasOneClickPayment = selectedMethod.supportsOneClickPayment,
        isOnlinePayment = selectedMethod.isOnlinePayment,
        isTippingForPaymentAllowed = selectedMethod.isTippingForPaymentAllowed,
        payPalPaymentBehaviour = selectedMethod.payPalPaymentBehaviour
    )
    onSelectionEvent(PaymentPartnersEvent.PaymentSelected(selection))
}

/** The label of the listed method whose payment type is [type], or "" when none is: the methods are keyed by label. */
internal fun Map<String, DisplayPaymentMethod>.labelOf(type: String): String =
    entries.firstOrNull { it.value.paymentType == type }?.key.orEmpty()

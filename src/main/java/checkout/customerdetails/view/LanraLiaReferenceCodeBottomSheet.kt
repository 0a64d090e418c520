/*
 * Shows a bottom sheet for entering a reference code: a title, one text field and Cancel and Apply
 * buttons. Each edit goes straight to the caller through onFieldChange, tagged as
 * CustomerDetailsField.JET_PAY_REFERENCE. The caller then sends back displayCustomerDetails,
 * including the error flag that decides whether Apply may close the sheet. Cancel hands the code
 * the sheet opened with to onReferenceCodeChange, so the caller can restore it.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState as SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.dialogs.JetGhostButton as GhostButton
import app.dialogs.JetPrimaryButton as PrimaryButton
import app.dropdown.Size2 as ButtonSize
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import gw.CustomerDetailsField
import kotlinx.coroutines.launch

/**
 * Both callbacks default to no-ops and sheetState defaults to null, in which case neither button
 * hides anything.
 */
@Composable
internal fun LanraLiaReferenceCodeBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    onFieldChange: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit = {},
    onReferenceCodeChange: (String) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    // Attached to the text field below and used by the LaunchedEffect at the end, so the field
    // gets focus when the sheet is composed.
    val focusRequester = remember { FocusRequester() }

    // Reference code the sheet was opened with
    val referenceCodeState = rememberSaveable {
        // With no keys, this is read only on first composition and restored after recreation.
        // Later changes to displayCustomerDetails do not reset it, so Cancel still restores the
        // code from opening time.
        mutableStateOf(displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia)
    }
    Column(
        modifier = modifier.padding(16.dp)
    ) {
        SheetTitle(
            modifier = Modifier
                .padding(bottom = 28.dp)
                .testTag("text_jet_pay_bottom_sheet_title_tag"),
            text = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaReferenceTitleText
        )
        // The field shows the remembered starting code. What the user types leaves only through
        // onFieldChange, and the caller decides the error state that comes back in
        // displayCustomerDetails.
        AppEditText(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .focusRequester(focusRequester)
                .testTag("edit_text_jet_pay_bottom_sheet_tag"),
            label = stringResource(R.string.checkout_details_add_jet_pay_reference_code),
            value = referenceCodeState.value,
            maxChar = integerResource(R.integer.customer_details_form_max_jet_pay_reference_length),
            hint = stringResource(R.string.checkout_details_add_jet_pay_reference_code_sheet_placeholder_label),
            isEnabled = true,
            isError = displayCustomerDetails.isLanraLiaReferenceError,
            field = CustomerDetailsField.JET_PAY_REFERENCE,
            onFieldChange = onFieldChange
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            GhostButton(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .testTag("button_jet_pay_bottom_sheet_cancel_tag"),
                text = stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button),
                buttonSize = ButtonSize.MEDIUM,
                isEnabled = true,
                onClick = {
                    // Reports the saved reference code and closes the sheet
                    coroutineScope.launch {
                        // This runs before hide, which suspends until the animation ends, so the
                        // caller gets the restored code even if hiding is interrupted.
                        onReferenceCodeChange(referenceCodeState.value)
                        sheetState?.hide()
                    }
                }
            )
            PrimaryButton(
                modifier = Modifier.testTag("button_jet_pay_bottom_sheet_apply_tag"),
                text = stringResource(R.string.checkout_details_add_voucher_sheet_apply_button),
                buttonSize = ButtonSize.MEDIUM,
                isEnabled = true,
                onClick = {
                    if (!displayCustomerDetails.isLanraLiaReferenceError) {
                        // Apply reports nothing itself; it relies on edits already sent through
                        // onFieldChange. While isLanraLiaReferenceError is true, the sheet stays
                        // open.
                        coroutineScope.launch {
                            // hide is a suspend call, which is why it runs inside the remembered
                            // coroutine scope rather than directly in onClick.
                            sheetState?.hide()
                        }
                    }
                }
            )
        }
        // With a Unit key, this runs once when the sheet enters composition. Effects run after the
        // modifiers are applied, so focusRequester is already attached when focus is requested.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

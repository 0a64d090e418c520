/*
 * Renders a bottom sheet for entering a custom tip: a title, a numeric text field prefilled with
 * the formatted current tip, and cancel and apply buttons. Typed text lives in saveable local
 * state. Apply wraps that raw text in TipUpdateDetails for onTipUpdate. Cancel calls onDismiss,
 * then onAmountChanged with the amount captured at first composition, then hides the sheet. Error
 * display comes entirely from tippingErrorText, so the caller must recompose with new details. A
 * lifecycle-bound ScrollEventState flow can also hide the sheet, and focus moves to the field once
 * on entry.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.dialogs.JetTextField
import app.dialogs.primaryButton
import app.dialogs.secondaryButton
import app.dropdown.Size2
import gw.ScrollEventState
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
@Composable
fun TippingBottomSheet(
    bottomSheetComposeScreenEvents: Flow<ScrollEventState>,
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState? = null,
    focusRequester: FocusRequester = FocusRequester(),
    formatLabel: (Double) -> String = { "" },
    onAmountChanged: (Double) -> Unit = {},
    onTipUpdate: (TipUpdateDetails) -> Unit = {},
    onDismiss: () -> Unit = { }
) {
    val coroutineScope = rememberCoroutineScope()
    // The text is created with no key, so later changes to tippingAmount never reset it, and it
    // survives configuration changes. With the default formatLabel the field starts empty.
    var inputText by rememberSaveable {
        mutableStateOf(
            formatLabel(displayCustomerDetails.displayTipping.tippingAmount)
        )
    }
    // Holds the tip amount from first composition, and the cancel button later passes this value
    // to onAmountChanged.
    var inputDouble by rememberSaveable {
        mutableStateOf(
            displayCustomerDetails.displayTipping.tippingAmount
        )
    }
    val rememberedFocusRequester = remember { focusRequester }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both the flow and the lifecycle owner, so the wrapper is rebuilt only when either
    // changes. flowWithLifecycle collects upstream only while the lifecycle is at least STARTED.
    val screenEvents = remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
        bottomSheetComposeScreenEvents.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        )
    }
    val errorIcon = ImageVector.vectorResource(
        id = R.drawable.ic_pie_alert_info_alert_circle
    )
    // Hides the sheet when the screen reports the default event
    LaunchedEffect(Unit) {
        // Because LaunchedEffect is keyed on Unit, collection starts once and keeps the first
        // screenEvents instance even if it is later rebuilt. Collection is cancelled when this
        // composable leaves composition.
        screenEvents.collect { event ->
            if (event == ScrollEventState.Default) {
                // hide is a suspend call, so it runs in its own coroutine. When sheetState is
                // null, nothing happens.
                coroutineScope.launch {
                    sheetState?.hide()
                }
            }
        }
    }
    Column(
        modifier = modifier
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(
                id = R.string.customer_details_form_label_tipping_custom_title,
            ),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .testTag("text_tipping_bottom_sheet_title_tag")
        )
        // A fresh TextFieldValue with the selection at the text's end is built on every
        // recomposition, so the cursor always sits at the end. Any caret position the user picks
        // is dropped. A non-empty tippingErrorText drives the error message, the trailing icon and
        // isError together.
        JetTextField(
            value = TextFieldValue(inputText, TextRange(inputText.length)),
            onValueChange = {
                inputText = it.text
            },
            modifier = Modifier
                .padding(bottom = 8.dp)
                .focusRequester(focusRequester)

                .testTag("edit_text_tipping_bottom_sheet_tag"),
            errorMessage =
                displayCustomerDetails.displayTipping.tippingErrorText,
            trailingIcon = errorIcon.takeIf { displayCustomerDetails.displayTipping.tippingErrorText.isNotEmpty() },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            isError = displayCustomerDetails
                .displayTipping
                .tippingErrorText
                .isNotEmpty(),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // The outer coroutine calls onDismiss first. The nested launch is dispatched
            // afterwards, so onAmountChanged and hide run after onDismiss has returned.
            secondaryButton(
                onClick = {
                    coroutineScope.launch {
                        onDismiss()
                        coroutineScope.launch {
                            onAmountChanged(inputDouble)
                            sheetState?.hide()
                        }
                    }
                },
                size = Size2.MEDIUM,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .testTag("button_tipping_bottom_sheet_cancel_tag"),
                text = stringResource(
                    id = R.string.checkout_details_add_voucher_sheet_cancel_button
                ),
            )

            // The unparsed input text is sent to onTipUpdate. The sheet is not hidden here, so
            // closing it is left to the caller or to a Default screen event.
            primaryButton(
                size = Size2.MEDIUM,
                onClick = {
                    onTipUpdate(
                        TipUpdateDetails(0.0, inputText, false, true, true, false)
                    )
                },
                modifier = Modifier.testTag("button_tipping_bottom_sheet_apply_tag"),
                text = stringResource(
                    id = R.string.checkout_details_add_voucher_sheet_apply_button,
                ),
            )
        }
        // This runs after the first composition is committed, so the field's focusRequester
        // modifier is already attached. rememberedFocusRequester is the instance passed in on
        // first composition.
        LaunchedEffect(Unit) {
            rememberedFocusRequester.requestFocus()
        }
    }
}

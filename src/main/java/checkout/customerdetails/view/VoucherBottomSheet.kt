/*
 * Shows a modal bottom sheet where the user types a voucher code or picks one from a list. Screen
 * events, collected only while the lifecycle is at least STARTED, hide the sheet when Handled
 * arrives. The sheet's settled value then drives the callbacks: Hidden reports cancel, and
 * Expanded or HalfExpanded calls onIndex with null. A typed code and a clicked code both go
 * through onApply, told apart by their VoucherSource. While a voucher is loading, the field, both
 * buttons and the list are disabled.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import checkout.customerdetails.R
import checkout.customerdetails.ui.dimens.BottomSheetDimens
import gw.CustomerDetailsField
import gw.ScrollEventState
import com.renvalio.checkout.customerdetails.model.AllVouchers
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import app.dialogs.primaryButton as PrimaryAction
import app.dialogs.secondaryButton as SecondaryAction
import app.dropdown.Size2 as ButtonSize
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * sheetState is optional. When it is null, the state effect falls to its else branch and does
 * nothing, and Cancel calls onCancel directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("LongParameterList")
fun VoucherBottomSheet(
    bottomSheetComposeScreenEvents: Flow<ScrollEventState>,
    displayCustomerDetails: DisplayCustomerDetails,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState? = null,
    onValueChange: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit = {},
    onApply: (String, VoucherSource) -> Unit = { _, _ -> },
    onCancel: () -> Unit = {},
    onIndex: (Int?) -> Unit = {},
    onTextChange: (String) -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The lifecycle-wrapped flow is rebuilt only when the source flow or the lifecycle owner
    // changes, not on every recomposition. Collection pauses while the lifecycle is below STARTED.
    val screenEvents =
        remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
            bottomSheetComposeScreenEvents.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }

    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // Hide the sheet when the screen reports the event
    LaunchedEffect(Unit) {
        // Events other than Handled are ignored.
        screenEvents.collect { scrollEvent ->
            if (scrollEvent == ScrollEventState.Handled) {
                // hide suspends while the sheet animates. Launching it separately lets collection
                // move on to the next event.
                scope.launch { sheetState?.hide() }
            }
        }
    }

    // The effect below calls the latest onCancel the caller passed, without restarting when only
    // the lambda changes.
    val currentOnCancel by rememberUpdatedState(onCancel)
    // Restarts each time the sheet settles in a new value. For example, swiping the sheet down
    // settles it at Hidden, so cancel is reported; opening it to Expanded resets the index with
    // onIndex(null).
    LaunchedEffect(sheetState?.currentValue) {
        when (sheetState?.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                currentOnCancel()
            }
            ModalBottomSheetValue.Expanded,
            ModalBottomSheetValue.HalfExpanded,
            -> onIndex(null)
            else -> Unit
        }
    }

    with(displayCustomerDetails) {
        // Either source counts as an error, so empty error text with isVoucherError true still
        // sets hasError.
        val hasError =
            voucherErrorText.isNotEmpty() || isVoucherError
        // The field shows the code and its error only for a typed code. A code picked from the
        // list leaves the field empty, and its error is shown by the list instead.
        val isUserTyped = displayVoucher.source == VoucherSource.UserTyped
        // Gates the field, both buttons and the list, so no new code is sent while one is still
        // loading.
        val canApply = !displayVoucher.isVoucherLoading
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(if (isLoading) BottomSheetDimens.contentWidthFraction else 1f),
            ) {
                SheetTitle(
                    modifier = Modifier
                        .padding(bottom = 28.dp)
                        .testTag("text_voucher_bottom_sheet_title_tag"),
                    text = stringResource(R.string.customer_details_form_label_voucher_discounts),
                )

                // Edits go out through onValueChange tagged with the VOUCHER field. maxLength
                // comes from an integer resource.
                VoucherField(
                    modifier = Modifier
                        .testTag("edit_text_voucher_bottom_sheet_tag")
                        .padding(bottom = 8.dp),
                    placeholder = stringResource(R.string.checkout_details_add_voucher_sheet_placeholder_label),
                    value = if (isUserTyped) displayVoucher.voucher else "",
                    singleLine = true,
                    isError = hasError && isUserTyped,
                    errorText = if (isUserTyped) voucherErrorText else "",
                    keyboardOptions = remember {
                        // Remembered once because the options never change. Done is the IME action
                        // shown on the keyboard.
                        KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                        )
                    },
                    maxLength = integerResource(R.integer.customer_details_form_max_voucher_length),
                    field = CustomerDetailsField.VOUCHER,
                    focusRequester = focusRequester,
                    onValueChange = onValueChange,
                    enabled = canApply,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Cancel stays enabled even when isVoucherError is set, so the user can always
                    // leave unless a voucher is loading.
                    SecondaryAction(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .testTag("button_voucher_bottom_sheet_cancel_tag"),
                        text = stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button),
                        size = ButtonSize.MEDIUM,
                        enabled = canApply,
                        onClick = {
                            scope.launch {
                                // With a sheet, onCancel runs from the effect once the sheet is hidden.
                                if (sheetState == null) onCancel()
                                // Once this hide finishes, the sheet settles at Hidden and the
                                // state effect calls onCancel. That is the only place onCancel
                                // runs when a sheet is given.
                                scope.launch { sheetState?.hide() }
                            }
                        },
                    )

                    // Apply sends the current displayVoucher.voucher as UserTyped. It is disabled
                    // while loading or while isVoucherError is set.
                    PrimaryAction(
                        modifier = Modifier.testTag("button_voucher_bottom_sheet_apply_tag"),
                        text = stringResource(R.string.checkout_details_add_voucher_sheet_apply_button),
                        size = ButtonSize.MEDIUM,
                        enabled = canApply && isVoucherError.not(),
                        isLoading = displayVoucher.isVoucherLoading,
                        onClick = {
                            onApply(displayVoucher.voucher, VoucherSource.UserTyped)
                        },
                    )
                }

                // Unavailable removes the list entirely. Any other AllVouchers state is handed to
                // the list to render.
                if (allVouchers !is AllVouchers.Unavailable) {
                    AllVouchers(
                        vouchers = allVouchers,
                        selectedVoucher = (displayVoucher.source as? VoucherSource.UserClicked)?.code,
                        errorMessage = voucherErrorText.takeIf { hasError },
                        enabled = canApply,
                        dateFormat = dateFormat,
                        moneyFormat = moneyFormat,
                        percentageFormat = percentageFormat,
                        onVoucherSelected = { voucher ->
                            onApply(
                                voucher.code,
                                VoucherSource.UserClicked(voucher.code),
                            )
                        },
                        onRetry = onIndex,
                        onVoucherViewed = onTextChange,
                    )
                } else {
                    // With no vouchers to pick from, move focus to the code input
                    LaunchedEffect(Unit) {
                        // Runs when this branch enters composition and again each time it
                        // re-enters.
                        focusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

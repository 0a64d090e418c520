/*
 * Shows a bottom sheet for picking a collection or delivery time slot from the customer details,
 * with Cancel and Apply buttons. Formatted slot labels and slot values go to a grouped radio list.
 * The chosen slot's from value is kept in remembered state, and Apply passes it to onApply before
 * hiding the sheet. Cancel only hides the sheet. When sheetState is null, neither button hides
 * anything.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState as SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dialogs.secondaryButton
import app.dropdown.Size2
import app.order3.FulfilmentType
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import kotlinx.coroutines.launch

@Composable
fun FulfillmentTimesBottomSheet(
    isHalfWidth: Boolean,
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    onApply: (String) -> Unit = NoOpStringCallback
) {
    val firstFulfilmentTime = displayCustomerDetails.fulfilmentTimes.firstOrNull()
    // Falls back to an empty string when there are no fulfilment times, so the remembered value
    // and onApply can end up with "".
    val firstFulfilmentTimeValue = firstFulfilmentTime?.from ?: ""
    val selectedFulfilmentTime =
        displayCustomerDetails.fulfilmentTimes.find { it.from == displayCustomerDetails.fulfilmentTime }
    val selectedFulfilmentTimeRange = displayCustomerDetails.fulfilmentTimeFormatted
    val coroutineScope = rememberCoroutineScope()
    // remember has no keys, so this starting value is computed only once. Later changes to
    // displayCustomerDetails don't reset the pick while this composable stays in composition.
    val fulfilmentTimeFromRangeValue = remember { mutableStateOf(selectedFulfilmentTime?.from ?: firstFulfilmentTimeValue) }
    val currentFulfilmentTimeTitle =
        if (displayCustomerDetails.serviceType == FulfilmentType.COLLECTION) {
            stringResource(R.string.checkout_details_collection_time)
        } else {
            stringResource(R.string.checkout_details_delivery_time)
        }
    // Picks the preselected radio label: the label equal to fulfilmentTimeFormatted, else the
    // first label, else "" for an empty list. For example, labels ["10:00-10:30", "10:30-11:00"]
    // with a formatted value of "10:30-11:00" preselect the second label.
    val currentFulfilmentTimeName = displayCustomerDetails.fulfilmentTimesFormatted.firstOrNull { range ->
        range == selectedFulfilmentTimeRange
    } ?: displayCustomerDetails.fulfilmentTimesFormatted.firstOrNull() ?: ""
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(if (isHalfWidth) 0.5F else 1F)
                .padding(16.dp)
        ) {
            SheetTitle(
                modifier =
                    Modifier
                        .padding(bottom = 16.dp)
                        .testTag("text_fulfillment_time_bottom_sheet_title_tag"),
                text = currentFulfilmentTimeTitle
            )

            GroupedRadioButtonFulfilmentTimes(
                radioButtonDisplayItems = displayCustomerDetails.fulfilmentTimesFormatted,
                radioButtonItemValues = displayCustomerDetails.fulfilmentTimes,
                defaultSelected = currentFulfilmentTimeName,
                setFulfilmentTime = { selectedRange ->
                    fulfilmentTimeFromRangeValue.value = selectedRange
                }
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                secondaryButton(
                    {
                        // hide is a suspend call, so it is launched in the composition's coroutine
                        // scope rather than called directly from the click handler.
                        coroutineScope.launch {
                            sheetState?.hide()
                        }
                    },
                    Size2.MEDIUM,
                    Modifier.padding(end = 8.dp).testTag("button_fulfillment_time_bottom_sheet_cancel_tag"),
                    stringResource(id = R.string.checkout_details_add_voucher_sheet_cancel_button)
                )
                primaryButton(
                    onClick = {
                        onApply(fulfilmentTimeFromRangeValue.value)
                        coroutineScope.launch {
                            sheetState?.hide()
                        }
                    },
                    size = Size2.MEDIUM,
                    modifier = Modifier.testTag("button_fulfillment_time_bottom_sheet_apply_tag"),
                    text = stringResource(id = R.string.checkout_details_add_voucher_sheet_apply_button)
                )
            }
        }
    }
}

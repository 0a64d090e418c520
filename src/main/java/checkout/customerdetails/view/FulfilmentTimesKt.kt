/*
 * Draws the checkout row that shows the chosen fulfilment time, or nothing at all for dine-in
 * orders. It works out the label from the customer details, picks colours from whether checkout is
 * enabled, and picks a delivery or pick-up icon. A tap tells the caller which bottom sheet to
 * show, reports it as visible, and then opens the optional sheet state in a coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material.ExperimentalMaterialApi::class)

package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.order3.FulfilmentType
import app.theme.JetTheme
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import colors.EnabledColors as FulfilmentTimesColors
import kotlinx.coroutines.launch
import kx.R
import androidx.compose.material.ModalBottomSheetState as SheetState
import bottomsheet.CustomerDetailsBottomSheetType

@Composable
@Suppress("LongMethod")
public fun FulfilmentTimes(
    displayCustomerDetails: DisplayCustomerDetails,
    fulfilmentTimeText: String = stringResource(id = R.string.customer_details_fulfilment_time_asap),
    onSelect: (CustomerDetailsBottomSheetType) -> Unit = {},
    sheetState: SheetState? = null,
    onSheetVisibilityChange: (Boolean) -> Unit = {},
) {
    // The scope belongs to this composition and lets the click handler call the suspending sheet
    // show().
    val scope = rememberCoroutineScope()
    // Dine-in returns before anything is drawn, so the divider is skipped as well.
    if (displayCustomerDetails.serviceType == FulfilmentType.DINE_IN) return
    // Because remember has no key, this keeps the text from the first composition, and later
    // changes to fulfilmentTimeText are not picked up.
    val initialText by remember {
        mutableStateOf(fulfilmentTimeText)
    }
    // A null or blank time uses the initial text. A time equal to the first slot's start, e.g.
    // "12:00" matching a first from of "12:00", uses the first formatted slot. Anything else uses
    // fulfilmentTimeFormatted. The isNotEmpty check stops first() from throwing on an empty list.
    val timeName = when {
        displayCustomerDetails.fulfilmentTime.isNullOrBlank() -> initialText
        displayCustomerDetails.fulfilmentTimes.isNotEmpty() &&
                displayCustomerDetails.fulfilmentTime == displayCustomerDetails.fulfilmentTimes.first().from -> {
            displayCustomerDetails.fulfilmentTimesFormatted.first()
        }
        else -> displayCustomerDetails.fulfilmentTimeFormatted
    }

    // The text and chevron use the plain content colour, while the leading icon uses iconPrimary
    // as its base.
    val color = FulfilmentTimesColors.contentColor(displayCustomerDetails.isCheckoutEnabled)
    val iconColor = FulfilmentTimesColors.contentColor(
        displayCustomerDetails.isCheckoutEnabled,
        JetTheme.colors.iconPrimary,
    )
    // Delivery gets the bike icon, and every other type that reaches here gets the pick-up icon.
    val iconRes = if (displayCustomerDetails.serviceType == FulfilmentType.DELIVERY) {
        ImageVector.vectorResource(id = DrawableIds.ic_pie_travel_transport_bike)
    } else {
        ImageVector.vectorResource(id = DrawableIds.ic_pie_restaurant_pick_up)
    }
    CustomerDetailsDivider(Modifier)
    // While checkout is disabled the click is turned off, so no sheet callbacks run.
    Column(
        modifier = Modifier
            .clickable(
                enabled = displayCustomerDetails.isCheckoutEnabled,
                onClickLabel = stringResource(id = R.string.checkout_details_content_description_fulfilment_time_click),
                onClick = {
                    onSelect(CustomerDetailsBottomSheetType.FULFILLMENT_TIMES)
                    onSheetVisibilityChange(true)
                    scope.launch {
                        // With a null sheetState, only the two callbacks have any effect.
                        sheetState?.show()
                    }
                },
            )
            .testTag("fulfillment_times_row"),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CustomerDetailsIcon(
                modifier = Modifier.padding(end = 16.dp),
                painter = iconRes,
                tint = iconColor,
            )
            // The weight makes the text take the free width, which pushes the chevron to the end.
            Column(modifier = Modifier.weight(1f)) {
                CustomerDetailsText(color, timeName)
            }
            CustomerDetailsIcon(
                painter = ImageVector.vectorResource(id = DrawableIds.ic_pie_chevron_chevron_right_large),
                tint = color,
            )
        }
    }
}

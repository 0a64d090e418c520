/*
 * Lists each basket item as a row of quantity, name and formatted cost, then a bold total row. All
 * values are read from the display model's basket breakdown and pass through the caller's
 * formatter.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

/** The basket's items with their quantity and cost, and the total, formatted by [onCurrencyFormat]. */
@Composable
fun OrderSummaryBottomSheet(
    customerDetails: DisplayCustomerDetails,
    bottomSheetVisible: Boolean,
    modifier: Modifier = Modifier,
    onCurrencyFormat: (Double, Boolean) -> String,
) {
    val breakdown = customerDetails.displayBasketBreakdown
    // While the sheet is visible the column takes half the available width, otherwise all of it;
    // e.g. 400dp of space gives 200dp when visible.
    Column(modifier = modifier.fillMaxWidth(if (bottomSheetVisible) 0.5f else 1f).padding(16.dp)) {
        SheetTitle(text = stringResource(id = R.string.customer_details_form_restaurant_order_summary_section_title))
        // Rows follow the list order; an empty list leaves only the title and the total.
        breakdown.basketItems.forEach { item ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = "${item.itemQuantity} x ${item.productName}", style = JetTheme.typography.body)
                // The item's productCost is shown as given; the total comes from breakdown.total,
                // not from adding these rows.
                Text(text = onCurrencyFormat(item.productCost, false), style = JetTheme.typography.body)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = stringResource(id = R.string.checkout_details_total_label), style = JetTheme.typography.bodyStrong)
            Text(text = onCurrencyFormat(breakdown.total, false), style = JetTheme.typography.bodyStrong)
        }
    }
}

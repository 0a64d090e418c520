/*
 * Shows a receipt summary only for the overview variant of ReceiptUiModel; any other variant
 * returns before anything is composed. The whole column is a single click target that passes the
 * receipt's orderId to onOpenReceipt. The item list is delegated to ReceiptOrderItemList. The last
 * line, in the interactive colour, only labels the detailed receipt and has no click handler of
 * its own.
 */
package orderdetails.receipt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ReceiptUiModel
import app.theme.JetTheme
import app.theme.size
import com.renvalio.orders.R
import orderreceipt.ReceiptOrderItemList

/**
 * The receipt in the order details: the restaurant, the order number, the items and the total;
 * tapping it opens the detailed receipt of its order through [onOpenReceipt]. A receipt that is
 * still loading draws nothing.
 */
@Composable
fun ReceiptComponent(
    receipt: ReceiptUiModel,
    modifier: Modifier = Modifier,
    onOpenReceipt: (orderId: String) -> Unit,
) {
    // This check smart-casts receipt, which gives the lines below access to orderId,
    // restaurantName, orderNumber and total.
    if (receipt !is ReceiptUiModel.ReceiptOverviewUiModel) return
    // clickable comes before padding, so the padded area is inside the touch target and the whole
    // block responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onOpenReceipt(receipt.orderId) }
            .padding(JetTheme.spacing.large.size)
            .testTag("order_details_receipt"),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size),
    ) {
        Text(
            text = receipt.restaurantName,
            modifier = Modifier.testTag("order_details_restaurant_name"),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.heading,
        )
        // The order number is passed as the format argument of title_receipt_order_number.
        Text(
            text = stringResource(R.string.title_receipt_order_number, receipt.orderNumber),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
        ReceiptOrderItemList(receipt)
        // total.total is shown exactly as given, so it must already be formatted text.
        Text(
            text = receipt.total.total,
            modifier = Modifier.testTag("order_details_total"),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.heading,
        )
        Text(
            text = stringResource(R.string.orders_detailed_receipt_title),
            color = JetTheme.colors.contentInteractive,
            style = JetTheme.typography.body,
        )
    }
}

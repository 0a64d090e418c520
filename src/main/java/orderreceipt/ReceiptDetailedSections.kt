/*
 * Holds two independent sections of the detailed receipt, each fed by its own ReceiptUiModel
 * variant. The header places the restaurant name and the order number in a weighted column beside
 * a 48 dp logo that Coil loads from its URL. Tapping the logo calls the model's action with the
 * current Context. The out-of-stock section reuses ReceiptOrderItem for each missing item, then
 * shows each refund as a label-and-amount row, then the total refunded.
 */
package orderreceipt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.bottomsheet.ReceiptUiModel
import coil.compose.AsyncImage
import app.theme.AppTheme

/**
 * The top of the detailed receipt: the restaurant's name and the order number, beside the
 * restaurant's logo, which opens the order when tapped.
 */
@Composable
fun ReceiptDetailedHeader(
    receiptDetailedUiModel: ReceiptUiModel.ReceiptDetailedUiModel,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // The context is read here, during composition, because the click lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraLarge),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width the logo leaves, so the logo keeps its full 48
        // dp.
        Column(modifier = Modifier.weight(1f)) {
            // The name uses the style chosen by the caller, while the order number always uses the
            // body style.
            Text(
                text = receiptDetailedUiModel.restaurantName,
                modifier = Modifier.testTag("order_detailed_restaurant_name"),
                color = AppTheme.colors.contentDefault,
                style = textStyle,
            )
            Text(
                text = receiptDetailedUiModel.orderNumber,
                modifier = Modifier.testTag("order_detailed_order_number"),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.body,
            )
        }
        // Coil loads logoUrl asynchronously. With no placeholder given, the 48 dp box stays empty
        // until the image arrives or if loading fails.
        AsyncImage(
            model = receiptDetailedUiModel.restaurantImage.logoUrl,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clickable { receiptDetailedUiModel.restaurantImage.action(context) }
                .testTag("order_detailed_restaurant_image"),
        )
    }
}

/**
 * The items the restaurant could not supply, and what was refunded for them.
 */
@Composable
fun ReceiptDetailedOutOfStock(
    outOfStockUiModel: ReceiptUiModel.OutOfStockUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("order_detailed_out_of_stock"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
    ) {
        // index counts from 0 within the out-of-stock list only, and each item is drawn with its
        // sub-items shown.
        outOfStockUiModel.outOfStockItems.forEachIndexed { index, item ->
            ReceiptOrderItem(uiModel = item, index = index, showSubItems = true)
        }
        outOfStockUiModel.refundDetails.forEach { refund ->
            Row(modifier = Modifier.fillMaxWidth()) {
                // The label is the refund type's name property as it stands, not a string
                // resource.
                Text(
                    text = refund.type.name,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = refund.amount,
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.body,
                )
            }
        }
        // totalRefunded is pre-formatted text, drawn in the strong body style below all the refund
        // rows.
        Text(
            text = outOfStockUiModel.totalRefunded,
            modifier = Modifier.testTag("order_detailed_out_of_stock_refunded"),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyStrong,
        )
    }
}

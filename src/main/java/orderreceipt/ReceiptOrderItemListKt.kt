/*
 * Lists every menu item of a receipt in a spaced column, rendering each one through
 * ReceiptOrderItem with its position as the index used in test tags.
 */
package orderreceipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bottomsheet.ReceiptUiModel
import app.theme.JetTheme

@Composable
fun ReceiptOrderItemList(
    uiModel: ReceiptUiModel,
    modifier: Modifier = Modifier,
) {
    // Only the detailed receipt variant lists extras with their prices; every other variant gets
    // the compact summary rows.
    val showSubItems = uiModel is ReceiptUiModel.ReceiptDetailedUiModel
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.small),
        horizontalAlignment = Alignment.Start
    ) {
        uiModel.menuItems.forEachIndexed { index, item ->
            ReceiptOrderItem(
                uiModel = item,
                index = index,
                showSubItems = showSubItems
            )
        }
    }
}

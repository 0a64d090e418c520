package orderreceipt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.JetTheme

/**
 * The note the customer left on a receipt item, under the item's name.
 */
@Composable
fun LogEvent(
    content: String,
    testTagIndex: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        text = content,
        modifier = modifier.testTag("order_receipt_item_notes_$testTagIndex"),
        color = JetTheme.colors.contentSubdued,
        style = JetTheme.typography.caption,
    )
}

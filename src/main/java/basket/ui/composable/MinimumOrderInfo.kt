/*
 * Draws one label-and-amount row of the menu header's service info. Unlike the delivery row, it
 * has no tap handling and no icon.
 */
package basket.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * One row of the menu header's service info: the minimum order's [label] and its formatted
 * amount [minimumOrder].
 */
@Composable
internal fun MinimumOrderInfo(minimumOrder: String, label: String) {
    // SpaceBetween over the full width puts the label at the start and the amount at the end, with
    // 4 dp above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The label is subdued and the amount uses the default colour, both in the body style,
        // like the rows in DeliveryInfo.
        Text(text = label, style = JetTheme.typography.body, color = JetTheme.colors.contentSubdued)
        Text(text = minimumOrder, style = JetTheme.typography.body, color = JetTheme.colors.contentDefault)
    }
}

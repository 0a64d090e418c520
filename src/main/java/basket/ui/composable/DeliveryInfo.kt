package basket.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * A service info label is shown only when it has visible text.
 */
internal fun String.hasLabel(): Boolean = isNotBlank()

/**
 * One row of the menu header's service info: the delivery [label], its value [deliveryInfo]
 * (e.g. the fee) and, when [displayInfoIcon] is set, an info icon. A tap on the row reports
 * [onDeliveryInfoClick] (it opens the delivery fee details).
 */
@Composable
internal fun DeliveryInfo(
    deliveryInfo: String,
    label: String,
    displayInfoIcon: Boolean,
    onDeliveryInfoClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onDeliveryInfoClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = label, style = JetTheme.typography.body, color = JetTheme.colors.contentSubdued)
            if (displayInfoIcon) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(16.dp),
                    tint = JetTheme.colors.contentSubdued,
                )
            }
        }
        Text(text = deliveryInfo, style = JetTheme.typography.body, color = JetTheme.colors.contentDefault)
    }
}

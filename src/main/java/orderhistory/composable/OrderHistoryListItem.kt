/*
 * Draws one row for either kind of OrderItem. The timestamp is read from the live or the completed
 * variant; every other field comes from the shared OrderItem type. index is used only to build the
 * row's test tag, and isSelected only switches the background colour. A click passes orderId
 * upward, and no state is kept here.
 */
package orderhistory.composable

import androidx.compose.foundation.background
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
import app.theme.JetTheme
import app.theme.size
import order.state.OrderItem

/**
 * One order of the history list: restaurant, status, when it was placed and what the basket held.
 * A click hands the order's id to [onOrderClick]; a selected row is drawn on the surface colour.
 */
@Composable
fun OrderHistoryListItem(
    order: OrderItem,
    index: Int,
    isSelected: Boolean,
    onOrderClick: (String) -> Unit,
) {
    // This when is an expression with no else branch, so it must be exhaustive; adding a new
    // OrderItem subtype requires a new branch here.
    val timestamp = when (order) {
        is OrderItem.LiveOrder -> order.orderTimestamp
        is OrderItem.CompletedOrder -> order.orderTimestamp
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) JetTheme.colors.surface else JetTheme.colors.background)
            .clickable { onOrderClick(order.orderId) }
            .padding(JetTheme.spacing.large.size)
            .testTag("order_history_item_$index"),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size),
    ) {
        Text(
            text = order.restaurantName,
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.heading,
        )
        // When stringArgs is non-null, it is passed as the format argument of resId; otherwise the
        // bare string of resId is used.
        Text(
            text = order.orderStatus.stringArgs?.let { stringResource(order.orderStatus.resId, it) }
                ?: stringResource(order.orderStatus.resId),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
        Text(
            text = timestamp,
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
        // The item count and the total are joined with a middle dot. For example, 3 items and
        // "£12.50" give "3 · £12.50".
        Text(
            text = "${order.basketInfo.itemsCount} · ${order.basketInfo.orderTotal}",
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
    }
}

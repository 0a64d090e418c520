/*
 * Turns the model's notification list into a column of rows. First the list is filtered to
 * notifications that are visible and not dismissed, then sorted from highest to lowest type
 * priority. OrderNotification then draws each one as an icon, its text and, when dismissing is
 * enabled, a close button. Nothing is stored here: dismissing only calls the model's action, and a
 * row stops showing once a later model marks it dismissed.
 */
package orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.OrderStackedNotificationsUiModel
import app.bottomsheet.OrderStackedNotificationsUiModel.NotificationUiModel
import app.theme.AppTheme
import orders.R

/**
 * The notifications above the order's status (the map is available, tracking is unavailable, no
 * connection, no driver signal, items out of stock): the visible ones that were not dismissed,
 * the one of highest priority on top. A dismissable one has a close button that runs its dismiss
 * action. Nothing is drawn for a null model.
 */
@Composable
fun OrderStackedNotifications(
    reviewUiModel: OrderStackedNotificationsUiModel?,
    modifier: Modifier = Modifier,
) {
    // A null model or a null list gives an empty list, so the tagged column is still composed,
    // just with no children. sortedByDescending is stable, so equal priorities keep the model's
    // order. For example, priorities 1, 3a, 3b come out as 3a, 3b, 1.
    val notifications = reviewUiModel?.notifications.orEmpty()
        .filter { it.visible && !it.dismiss.dismissed }
        .sortedByDescending { it.type.priority }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("order_details_stacked_notifications"),
    ) {
        // Rows are emitted in sorted order, so the highest priority sits at the top of the column.
        notifications.forEach { notification ->
            OrderNotification(notification)
        }
    }
}

/**
 * Draws one notification row. The notification's dismiss settings decide whether the trailing
 * close button appears.
 */
@Composable
private fun OrderNotification(notification: NotificationUiModel.ShortNotificationUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSubtle)
            .padding(horizontal = AppTheme.spacings.medium, vertical = AppTheme.spacings.small)
            .testTag("order_details_notification"),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = notification.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.contentDefault,
        )
        // weight(1f) gives the text all the width left after the two fixed 24 dp icons, so long
        // text wraps instead of pushing the close button off the row.
        Text(
            text = stringResource(notification.textRes),
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )
        // When dismissing is disabled, the row holds only the icon and the text.
        if (notification.dismiss.enabled) {
            IconButton(
                onClick = notification.dismiss.action,
                modifier = Modifier.size(24.dp),
            ) {
                // Unlike the leading icon, the close icon carries a content description, so screen
                // readers announce what the button does.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.orders_dialog_close_button),
                    tint = AppTheme.colors.contentDefault,
                )
            }
        }
    }
}

package orderdetails.composable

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
import androidx.compose.ui.unit.Dp
import app.bottomsheet.OrderStatusUiModel
import app.bottomsheet.OrderTrackingUiModel
import app.theme.JetTheme
import app.theme.size

/**
 * The top of the order details: while the order is on its way, its status illustration (at
 * [headerHeight]); then the estimated delivery and the current step, or why the order was
 * cancelled. The courier's map (an [OrderTrackingUiModel.OrderTrackingMapUiModel], opened by
 * [onMapClick]) needs Google Maps, whose component (md0.OrderTrackingMapComponent) is not in the
 * build, so [mapModifier] places nothing yet.
 */
@Composable
fun OrderStatusHeader(
    orderStatusUiModel: OrderStatusUiModel?,
    orderTrackingUiModel: OrderTrackingUiModel?,
    onMapClick: () -> Unit,
    headerModifier: Modifier,
    statusAndIllustrationModifier: Modifier,
    mapModifier: Modifier,
    headerHeight: Dp,
) {
    Column(modifier = headerModifier.fillMaxWidth()) {
        // The illustration follows an order still on its way; a finished one shows none.
        if (orderStatusUiModel is OrderStatusUiModel.OrderStatusInProgressUiModel && !orderStatusUiModel.isOrderCompleted &&
            orderTrackingUiModel is OrderTrackingUiModel.OrderStatusIllustrationUiModel
        ) {
            OrderStatusIllustrationContent(
                orderTrackingUiModel,
                statusAndIllustrationModifier.testTag("order_details_illustration"),
                headerHeight,
            )
        }
        OrderStatusSection(orderStatusUiModel ?: OrderStatusUiModel.OrderStatusEmptyUiModel)
    }
}

/**
 * The estimated delivery and the current step of an order in progress, or why it was cancelled.
 */
@Composable
private fun OrderStatusSection(status: OrderStatusUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetTheme.spacing.large.size)
            .testTag("order_details_status"),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size),
    ) {
        when (status) {
            is OrderStatusUiModel.OrderStatusInProgressUiModel -> {
                val current = status.deliveryStatuses.lastOrNull { it.isCurrentStatus } ?: status.deliveryStatuses.lastOrNull()
                current?.takeIf { it.title != -1 }?.let {
                    Text(
                        text = stringResource(it.title, it.subtitleParam.orEmpty()),
                        color = JetTheme.colors.contentDefault,
                        style = JetTheme.typography.heading,
                    )
                }
                // A step that explains itself (a marketplace or pooled order) links to its sheet.
                current?.action?.let { action ->
                    Text(
                        text = stringResource(action.label),
                        modifier = Modifier
                            .clickable(onClick = action.action)
                            .testTag("order_details_status_action"),
                        color = JetTheme.colors.contentInteractive,
                        style = JetTheme.typography.body,
                    )
                }
                val estimate = status.estimatedDeliveryStatus
                // A label with a time takes the time as its argument; one without is followed by
                // its fixed text (ASAP).
                Text(
                    text = estimate.estimatedDeliveryTime?.let { stringResource(estimate.estimatedDeliveryLabel, it) }
                        ?: listOfNotNull(
                            stringResource(estimate.estimatedDeliveryLabel),
                            estimate.estimatedDeliveryText?.let { stringResource(it) },
                        ).joinToString(" "),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.body,
                )
            }
            is OrderStatusUiModel.OrderStatusCancelledUiModel -> Text(
                text = stringResource(status.cancelledReasonSubtitle, status.cancelledReasonSubtitleParam.orEmpty()),
                color = JetTheme.colors.contentDefault,
                style = JetTheme.typography.body,
            )
            else -> Unit
        }
    }
}

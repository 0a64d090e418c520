/*
 * Holds the order-details header parts; with defaults, isEmptyState is true because it flags the
 * empty status or empty map model, though a null map does not count as empty.
 */
package app.bottomsheet

import androidx.compose.runtime.Immutable

@Immutable
data class OrderDetailsHeaderSuccessUiModel(
    val orderStatusUiModel: OrderStatusUiModel =
        OrderStatusUiModel.OrderStatusEmptyUiModel,
    val orderStatusIllustrationMapUiModel: OrderTrackingUiModel? =
        OrderTrackingUiModel.OrderTrackingEmptyUiModel,
    val orderStackedNotificationsUiModel: OrderStackedNotificationsUiModel? = null,
)

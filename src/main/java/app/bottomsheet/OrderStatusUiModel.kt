/*
 * Models the order-status area as a closed set of states: empty, cancelled, or in progress. The
 * cancelled state carries a subtitle resource and an optional text value. The in-progress state
 * bundles the delivery estimate, an ordered list of steps keyed by OrderStatus, a completion flag,
 * and the callbacks that expand or collapse the list.
 */
package app.bottomsheet

import androidx.annotation.StringRes
import app.display.OrderStatus

sealed class OrderStatusUiModel {
    object OrderStatusEmptyUiModel : OrderStatusUiModel()

    data class OrderStatusCancelledUiModel(
        @StringRes val cancelledReasonSubtitle: Int,
        val cancelledReasonSubtitleParam: String? = null
    ) : OrderStatusUiModel()

    data class OrderStatusInProgressUiModel(
        val estimatedDeliveryStatus: EstimatedDeliveryStatus,
        val deliveryStatuses: List<DeliveryStatus>,
        val isOrderCompleted: Boolean,
        val statusListButton: StatusListButtonUiModel
    ) : OrderStatusUiModel() {
        /**
         * The label is always set, but the text resource and the time string are separate
         * optionals, so either, both or neither may be present.
         */
        data class EstimatedDeliveryStatus(
            @StringRes val estimatedDeliveryLabel: Int,
            @StringRes val estimatedDeliveryText: Int? = null,
            val estimatedDeliveryTime: String? = null
        )

        data class DeliveryStatus(
            val orderStatus: OrderStatus,
            @StringRes val title: Int,
            @StringRes val subtitle: Int? = null,
            val subtitleParam: String? = null,
            val localBrand: String? = null,
            val isCurrentStatus: Boolean,
            val action: Action? = null,
            // The step's icon, where one is shown: the delivered step picks one of its variants.
            val iconUrl: String? = null
        ) {
            /**
             * Pairs a label resource with a callback, so a step can offer a tappable action.
             */
            data class Action(
                @StringRes val label: Int,
                val action: () -> Unit
            )
        }

        /**
         * Uses two callbacks instead of one toggle, so the caller supplies separate expand and
         * collapse behaviour.
         */
        data class StatusListButtonUiModel(
            val clickExpandAction: () -> Unit,
            val clickCollapseAction: () -> Unit
        )
    }
}

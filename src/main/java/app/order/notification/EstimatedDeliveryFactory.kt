/*
 * Chooses the label, fixed text and time shown as the estimated delivery or collection for an
 * order. createEstimatedDelivery maps the parsed order status to one of three private builders or
 * to an inline model. It passes along whether the order is for delivery, whether it is ASAP, the
 * time formatted by the DueDateFormatter, and whether the status carries an estimated completion.
 * Each branch fills estimatedDeliveryText or estimatedDeliveryTime, or neither for the cancelled
 * fallback.
 */
package app.order.notification

import app.bottomsheet.OrderStatusUiModel.OrderStatusInProgressUiModel.EstimatedDeliveryStatus
import app.order2.Order
import app.order2.StatusInfo
import app.display.OrderStatus
import order.status.DueDateFormatter
import app.orders.OrderReviewStrings

class EstimatedDeliveryFactory(
    private val orderDueTimeBandHelper: DueDateFormatter,
) {

    /**
     * Label for statuses after acceptance. The time-range label applies only to deliveries, so a
     * collection with an estimated completion still gets the plain collection timestamp label.
     */
    private fun acceptedEstimateLabel(
        isDelivery: Boolean,
        estimatedDeliveryTime: String?,
        isTimeRangeDeliveryTime: Boolean,
    ) = EstimatedDeliveryStatus(
        estimatedDeliveryLabel = when {
            isDelivery && isTimeRangeDeliveryTime -> OrderReviewStrings.orders_label_estimated_delivery_accepted_time_range
            isDelivery -> OrderReviewStrings.orders_label_estimated_delivery_timestamp
            else -> OrderReviewStrings.orders_label_estimated_collection_accepted_timestamp
        },
        estimatedDeliveryText = null,
        estimatedDeliveryTime = estimatedDeliveryTime,
    )

    /**
     * Used for finished and ready orders; unlike acceptedEstimateLabel it never picks the
     * time-range label.
     */
    private fun estimatedTimestampLabel(
        isDelivery: Boolean,
        estimatedDeliveryTime: String?,
    ) = EstimatedDeliveryStatus(
        estimatedDeliveryLabel = if (isDelivery) OrderReviewStrings.orders_label_estimated_delivery_timestamp
        else OrderReviewStrings.orders_label_estimated_collection_accepted_timestamp,
        estimatedDeliveryText = null,
        estimatedDeliveryTime = estimatedDeliveryTime
    )

    private fun preorderOrAsapLabel(
        isDelivery: Boolean,
        isAsap: Boolean,
        estimatedDeliveryTime: String?,
    ) = when {
        // ASAP orders show a fixed text instead of a time, so the formatted time is dropped here.
        isAsap -> EstimatedDeliveryStatus(
            estimatedDeliveryLabel = if (isDelivery) OrderReviewStrings.orders_label_estimated_delivery_processing_asap
            else OrderReviewStrings.orders_label_estimated_collection_processing_asap,
            estimatedDeliveryText = OrderReviewStrings.orders_delivery_and_collection_asap_eta,
            estimatedDeliveryTime = null
        )
        else -> EstimatedDeliveryStatus(
            estimatedDeliveryLabel = if (isDelivery) OrderReviewStrings.orders_label_estimated_delivery_preorder_timestamp
            else OrderReviewStrings.orders_label_estimated_collection_preorder_timestamp,
            estimatedDeliveryText = null,
            estimatedDeliveryTime = estimatedDeliveryTime,
        )
    }

    fun createEstimatedDelivery(
        order: Order,
        statusInfo: StatusInfo,
    ): EstimatedDeliveryStatus {
        val orderStatus = OrderStatus.fromValue(statusInfo.status)
        val isDelivery = order.information.isForDelivery
        val isAsap = order.information.isAsap

        // Formatted once and shared by every branch, even those that then discard it.
        val estimatedDeliveryTime = orderDueTimeBandHelper.formatForStatus(statusInfo)
        // Only the presence of estimatedCompletion matters here. For example, an ACCEPTED delivery
        // with it set gets the time-range label, and without it gets the timestamp label.
        val isTimeRangeDeliveryTime = statusInfo.estimatedCompletion != null

        return when (orderStatus) {
            // Statuses before acceptance, including any value that fromValue maps to UNKNOWN,
            // share the pre-order or ASAP label.
            OrderStatus.UNKNOWN,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING -> preorderOrAsapLabel(isDelivery, isAsap, estimatedDeliveryTime)

            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ACCEPTED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.ASSIGNING_DRIVER -> acceptedEstimateLabel(isDelivery, estimatedDeliveryTime, isTimeRangeDeliveryTime)

            // These statuses always use the delivery label, whatever isDelivery says.
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.ON_ITS_WAY -> EstimatedDeliveryStatus(
                estimatedDeliveryLabel = OrderReviewStrings.orders_label_estimated_delivery_timestamp,
                estimatedDeliveryText = null,
                estimatedDeliveryTime = estimatedDeliveryTime
            )

            OrderStatus.DELIVERED,
            OrderStatus.COMPLETED,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.ORDER_READY -> estimatedTimestampLabel(isDelivery, estimatedDeliveryTime)

            else -> EstimatedDeliveryStatus(
                estimatedDeliveryLabel = OrderReviewStrings.orders_delivery_status_cancelled_title,
                estimatedDeliveryText = null,
                estimatedDeliveryTime = null
            )
        }
    }
}

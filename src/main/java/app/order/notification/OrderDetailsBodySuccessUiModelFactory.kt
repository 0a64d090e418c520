/*
 * Assembles the whole successful order-details body by handing each section to its own factory and
 * packing the results into one model. It is a suspend function because resolving the location is a
 * suspending use-case call. That location is computed once and passed to the action,
 * receipt-overview and detailed-receipt factories, so all three work from the same value.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsBodySuccessUiModel
import app.order2.Order
import app.order2.StatusInfo
import orders.usecase.GetResolvedLocationUseCase

class OrderDetailsBodySuccessUiModelFactory(
    private val orderReviewUiModelFactory: OrderReviewUiModelFactory,
    private val orderAddressUiModelFactory: OrderAddressUiModelFactory,
    private val postOrderActionsUiModelFactory: OrderActionsFactory,
    private val receiptOverviewUiModelFactory: ReceiptOverviewUiModelFactory,
    private val receiptDetailedUiModelFactory: OrderSummaryMapper,
    private val helpCenterUiModelFactory: OrderHelpUiFactory,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
) {
    suspend fun make(
        order: Order,
        statusInfo: StatusInfo?,
        onReview: () -> Unit,
    ): OrderDetailsBodySuccessUiModel {
        // A status passed in by the caller takes precedence, and null falls back to the status
        // stored on the order; the same resolved status then feeds both the address section and
        // the action section.
        val resolvedStatus = statusInfo ?: order.statusInfo
        val resolvedLocation = getResolvedLocationUseCase(order)

        return OrderDetailsBodySuccessUiModel(
            orderReviewUiModel = orderReviewUiModelFactory.toReviewUiModel(
                order = order,
            ),
            orderAddressUiModel = orderAddressUiModelFactory.createUiModel(
                order = order,
                statusInfo = resolvedStatus,
            ),
            postOrderActionsUiModel = postOrderActionsUiModelFactory.createActionButtons(
                order = order,
                statusInfo = resolvedStatus,
                onReview = onReview,
                resolvedLocation = resolvedLocation,
            ),
            receiptOverviewUiModel = receiptOverviewUiModelFactory.toReceiptOverviewUiModel(
                order = order,
                resolvedLocation = resolvedLocation,
            ),
            receiptDetailedUiModel = receiptDetailedUiModelFactory.map(
                order = order,
                resolvedLocation = resolvedLocation,
            ),
            helpCenterUiModel = helpCenterUiModelFactory.createHelpModel(
                order = order,
            ),
        )
    }
}

/*
 * Builds the row of post-order buttons for an order, or null when no button applies.
 * createActionButtons first checks whether the status is cancelled or declined. If it is, the row
 * holds only a try-elsewhere button. Otherwise a review button and a reorder button are each kept
 * only when their condition holds. The first button that survives becomes the primary action and
 * keeps its icon, and any later ones become secondary actions without icons. Each button's action
 * takes a Context, which the reorder and try-elsewhere buttons use to navigate.
 */
package app.order.notification

import android.content.Context
import app.bottomsheet.PostOrderActionsUiModel
import app.order2.Order
import app.order2.OrderInformation
import app.order2.ReviewInfo
import app.order2.StatusInfo
import app.orders.navigation2.OrderNavigator
import app.orders.analytics.OrderDetailsEventLogger
import app.orders.OrderReviewStrings
import order.status.OrderStatusChecker
import app.resources.DrawableIds
import app.location.ResolvedLocation

class OrderActionsFactory(
    private val navigator: OrderNavigator,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderDetailsEventLogger: OrderDetailsEventLogger,
) {

    private fun canReorder(
        statusInfo: StatusInfo,
        orderInformation: OrderInformation
    ): Boolean {
        // Reordering needs both a finished status and the canReorder flag on the order
        // information; either alone is not enough.
        return orderStatusUtils.isFinished(statusInfo.status) && orderInformation.canReorder
    }

    private fun StatusInfo.isStatusFinal(): Boolean {
        return orderStatusUtils.isCancelledOrDeclined(this.status)
    }

    /**
     * The lambda captures this order and the location, so a tap logs a reorder event and then
     * calls openOrderRefund with that same order.
     */
    private fun Order.reorderButton(resolvedLocation: ResolvedLocation): ButtonData {
        return ButtonData(
            label = OrderReviewStrings.orders_button_reorder,
            action = { context ->
                orderDetailsEventLogger.logReorder(order = this)
                navigator.openOrderRefund(context = context, order = this, resolvedLocation = resolvedLocation)
            },
            icon = null,
        )
    }


    /**
     * Ignores the Context it receives and only calls the caller's callback. It is the only button
     * built here with an icon.
     */
    private fun reviewButton(
        onReviewTap: () -> Unit,
    ) = ButtonData(
        label = OrderReviewStrings.orders_leave_review_button,
        action = {
            onReviewTap()
        },
        icon = DrawableIds.ic_pie_restaurant_review,
    )

    private fun ReviewInfo.canLeaveReview(statusInfo: StatusInfo): Boolean {
        // A review is offered only for a finished order that allows reviews and has not been
        // reviewed yet.
        return orderStatusUtils.isFinished(statusInfo.status) && canReview && !isReviewed
    }

    private fun tryElsewhereButton(resolvedLocation: ResolvedLocation): ButtonData {
        return ButtonData(
            label = OrderReviewStrings.orders_try_elsewhere_button,
            action = { context ->
                navigator.openNavigation(context, resolvedLocation)
            },
            icon = null,
        )
    }

    fun createActionButtons(
        order: Order,
        statusInfo: StatusInfo,
        onReview: () -> Unit,
        resolvedLocation: ResolvedLocation,
    ): PostOrderActionsUiModel? {

        // Checked first, so a cancelled or declined order never shows review or reorder, whatever
        // its flags say.
        val actionButtons = if (statusInfo.isStatusFinal()) {
            listOf(
                tryElsewhereButton(resolvedLocation),
            )
        } else {
            // takeIf yields null when a condition fails, and listOfNotNull drops it. Example: a
            // finished, reviewable, reorderable order gives review as primary and reorder as
            // secondary. If it was already reviewed, reorder becomes primary with no icon.
            listOfNotNull(
                reviewButton(onReview).takeIf { order.reviewInfo.canLeaveReview(statusInfo) },
                order.reorderButton(resolvedLocation).takeIf {
                    canReorder(
                        statusInfo,
                        order.information
                    )
                },
                )
        }

        val orderActions: List<PostOrderActionsUiModel.PostOrderAction> =
            actionButtons.mapIndexed { index, postOrderAction ->
                if (index == 0)
                    // The third argument is passed by position as the icon. SecondaryAction takes
                    // none, so icons on later buttons are dropped.
                    PostOrderActionsUiModel.PostOrderAction.PrimaryAction(
                        label = postOrderAction.label,
                        action = postOrderAction.action,
                        postOrderAction.icon
                    )
                else
                    PostOrderActionsUiModel.PostOrderAction.SecondaryAction(
                        label = postOrderAction.label,
                        action = postOrderAction.action,
                    )
            }

        // An order that is neither final nor finished gives an empty list here, so the method
        // returns null rather than an empty model.
        return if (orderActions.isNotEmpty()) {
            PostOrderActionsUiModel(postOrderActions = orderActions)
        } else {
            null
        }
    }

    /**
     * An internal holder that lets the button builders return one shape before position decides
     * primary or secondary.
     */
    private data class ButtonData(
        val label: Int,
        val action: (Context) -> Unit,
        val icon: Int?,
    )
}

/*
 * Builds the order status section: a cancellation message for cancelled or declined orders, and
 * otherwise an in-progress model. That model is made from the estimated delivery, the status list,
 * and the expand and collapse logging actions. Before that, it resolves which informative bottom
 * sheet the status list's find-out-more action opens. On ORDER_STATUS refreshes it also logs the
 * status when it differs from the last one logged, which is kept in a field, so logging depends on
 * earlier calls to the same instance.
 */
package app.order.notification

import app.bottomsheet.InformativeBottomSheetUiModel.InformativeBottomSheetId
import app.bottomsheet.OrderDetailsRefreshScope
import app.bottomsheet.OrderStatusUiModel
import app.bottomsheet.OrderStatusUiModel.OrderStatusInProgressUiModel
import app.order2.Order
import app.order2.Route
import app.order2.StatusInfo
import app.orderstatus.OrderCancelReason
import app.display.OrderStatus
import app.orders.featureflags.OrdersPooledOrderUiFeatureFlags
import order.status.OrderStatusChecker

class OrderStatusUiFactory(
    private val orderStatusEstimatedDeliveryFactory: EstimatedDeliveryFactory,
    private val orderStatusDeliveryStatusFactory: OrderStatusListBuilder,
    private val orderStatusCancelledUiModelFactory: CancellationMessageMapper,
    private val orderStatusTrackingEventLogger: OrderStatusTrackingEventLogger,
    private val pooledOrderUiFeature: OrdersPooledOrderUiFeatureFlags,
    private val orderStatusUtils: OrderStatusChecker,
) {
    private var lastStatusInfo: StatusInfo? = null

    private fun resolveRouteSubStatus(
        isGroceryStorefront: Boolean,
        route: Route?
    ): InformativeBottomSheetId =
        when {
            // The pooled-order sheets win over the grocery one only when the route is pooled and
            // the feature flag is on; a null route or a disabled flag falls through to the
            // storefront check.
            route?.isPooledOrder == true && pooledOrderUiFeature.isEnabled() -> resolvePooledSubStatus(route)
            isGroceryStorefront -> InformativeBottomSheetId.MARKETPLACE_GROCERY_ORDER_INFO
            else -> InformativeBottomSheetId.MARKETPLACE_ORDER_INFO
        }

    private fun resolveSubStatus(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        statusInfo: StatusInfo,
        route: Route?
    ): InformativeBottomSheetId? {
        return when (updateType) {
            // ORDER and ORDER_STATUS refreshes resolve an id even when the route is null.
            OrderDetailsRefreshScope.ORDER -> resolveRouteSubStatus(order.restaurantInfo.isGrocery, route)
            OrderDetailsRefreshScope.ORDER_STATUS -> {
                trackStatusChange(
                    orderId = order.id,
                    statusInfo = statusInfo
                )
                resolveRouteSubStatus(order.restaurantInfo.isGrocery, route)
            }

            // Route-only refreshes resolve the same id as the other refreshes whenever a route
            // exists, or null without one.
            OrderDetailsRefreshScope.ORDER_ROUTE ->
                route?.let { resolveRouteSubStatus(order.restaurantInfo.isGrocery, it) }

            else -> null
        }
    }

    private fun resolvePooledSubStatus(route: Route): InformativeBottomSheetId =
        when {
            // More than one route event selects the another-order sheet. For example, two events
            // give POOLED_ORDER_INFO_ANOTHER_ORDER, while one or none give
            // POOLED_ORDER_INFO_YOUR_ORDER.
            route.orderRouteEvents.size > 1 -> InformativeBottomSheetId.POOLED_ORDER_INFO_ANOTHER_ORDER
            else -> InformativeBottomSheetId.POOLED_ORDER_INFO_YOUR_ORDER
        }

    private fun trackStatusChange(orderId: String, statusInfo: StatusInfo?) {
        // Comparing by equality with the last logged StatusInfo keeps repeated refreshes with the
        // same status from logging again; the field is updated only after a log.
        if (statusInfo != null && lastStatusInfo != statusInfo) {
            orderStatusTrackingEventLogger.logStatusChange(orderId = orderId, statusInfo = statusInfo)
            lastStatusInfo = statusInfo
        }
    }

    private fun createMapActions() = OrderStatusInProgressUiModel.StatusListButtonUiModel(
        clickExpandAction = { orderStatusTrackingEventLogger.logExpand() },
        clickCollapseAction = { orderStatusTrackingEventLogger.logCollapse() }
    )

    fun create(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        statusInfo: StatusInfo,
        route: Route?,
        subStatusAction: (subStatusId: InformativeBottomSheetId) -> Unit,
        orderAgainAction: () -> Unit,
    ): OrderStatusUiModel {
        // Resolved before the status is checked, so an ORDER_STATUS refresh logs the change even
        // for cancelled or declined orders, whose model then ignores the result.
        val subStatus = resolveSubStatus(updateType, order, statusInfo, route)
        val orderStatus = OrderStatus.fromValue(statusInfo.status)
        // ORDER_READY counts as completed here even when isFinished does not say so.
        val isOrderCompleted = orderStatusUtils.isFinished(statusInfo.status) || statusInfo.status == OrderStatus.ORDER_READY.value

        return when (orderStatus) {
            OrderStatus.DECLINED,
            OrderStatus.CANCELED -> orderStatusCancelledUiModelFactory.mapCancellationMessage(
                statusReason = OrderCancelReason.fromValue(statusInfo.statusReason),
                restaurantName = order.restaurantInfo.displayName
            )

            else -> OrderStatusInProgressUiModel(
                estimatedDeliveryStatus = orderStatusEstimatedDeliveryFactory.createEstimatedDelivery(order, statusInfo),
                deliveryStatuses = orderStatusDeliveryStatusFactory.buildStatusItems(
                    order = order,
                    statusInfo = statusInfo,
                    route = route,
                    findOutMoreAction = SubStatusAction(
                        subStatus = subStatus,
                        subStatusAction = subStatusAction
                    )
                ),
                isOrderCompleted = isOrderCompleted,
                statusListButton = createMapActions()
            )
        }
    }
}

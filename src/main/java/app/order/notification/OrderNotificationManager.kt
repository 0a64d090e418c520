/*
 * Keeps five short notifications for the order-tracking screen and, on each build, sets their
 * visibility from the order, its status, map availability and the driver-location result, then
 * returns a persistent snapshot. The list is seeded once and then edited in place. Each entry is
 * addressed by its NotificationType's priority used as an index, so the seeding order and the
 * priority values must agree. The out-of-stock entry also reads the order-id store and a flag that
 * its dismiss action clears, so state carries over between builds on one instance.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsRefreshScope
import app.bottomsheet.OrderStackedNotificationsUiModel
import app.bottomsheet.OrderStackedNotificationsUiModel.NotificationType
import app.bottomsheet.OrderStackedNotificationsUiModel.NotificationUiModel.ShortNotificationUiModel
import app.bottomsheet.OrderStackedNotificationsUiModel.OrderNotificationDismissUiModel
import app.order2.Order
import app.orders.OrderReviewStrings
import app.display.OrderStatus
import app.resources.DrawableIds
import app.util.ConnectivityChecker
import orders.tracking.PubNubResult
import kotlinx.collections.immutable.toPersistentList
import reorder.orderid.OrderIdStore

class OrderNotificationManager(
    private val notificationCache: OrderIdStore,
    private val connectivityChecker: ConnectivityChecker,
) {
    /**
     * Working copy edited in place; callers get a persistent copy, so later edits don't change
     * snapshots already returned.
     */
    private val notifications = mutableListOf<ShortNotificationUiModel>()
    /**
     * Only the out-of-stock dismiss action sets this to false, and nothing sets it back.
     */
    private var outOfStockActive = true

    fun buildNotifications(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        orderStatus: OrderStatus,
        willMapBeAvailable: Boolean,
        locationStatus: PubNubResult?
    ): OrderStackedNotificationsUiModel {
        // The list is empty only before the first build, so seeding happens once.
        if (notifications.isEmpty()) {
            addDefaultNotifications()
        }

        // Tracking counts as unavailable when the restaurant lacks the driver-tracking capability.
        val isTrackingUnavailable = !order.restaurantInfo.capabilities.driverTracking.isCapable
        updateMapAvailability(willMapBeAvailable)
        updateTrackingAvailability(orderStatus, isTrackingUnavailable)
        updateConnectionAlerts(updateType, orderStatus, locationStatus)
        updateOutOfStockAlert(order.id, order.basketInfo.items.size)

        return OrderStackedNotificationsUiModel(notifications.toPersistentList())
    }

    /**
     * All entries start hidden; the update methods index the list by priority, so reordering these
     * would make them edit the wrong entry.
     */
    private fun addDefaultNotifications() {
        notifications.addAll(
            listOf(
                ShortNotificationUiModel(
                    type = OrderStackedNotificationsUiModel.NotificationType.MAP_AVAILABLE,
                    visible = false,
                    iconRes = DrawableIds.ic_pie_location_route_pin,
                    textRes = OrderReviewStrings.orders_map_availability_notification
                ),
                ShortNotificationUiModel(
                    type = OrderStackedNotificationsUiModel.NotificationType.TRACKING_UNAVAILABLE,
                    visible = false,
                    iconRes = DrawableIds.ic_pie_location_route_pin,
                    textRes = OrderReviewStrings.orders_tracking_availability_notification
                ),
                ShortNotificationUiModel(
                    type = OrderStackedNotificationsUiModel.NotificationType.CONNECTION,
                    visible = false,
                    iconRes = DrawableIds.ic_pie_online_cloud_error,
                    textRes = OrderReviewStrings.orders_tracking_map_alert_connectivity_error
                ),
                ShortNotificationUiModel(
                    type = OrderStackedNotificationsUiModel.NotificationType.DRIVER_SIGNAL,
                    visible = false,
                    iconRes = DrawableIds.ic_pie_alert_info_alert_circle,
                    textRes = OrderReviewStrings.orders_tracking_map_alert_timeout_error
                ),
                ShortNotificationUiModel(
                    type = OrderStackedNotificationsUiModel.NotificationType.OUT_OF_STOCK,
                    visible = false,
                    iconRes = DrawableIds.ic_pie_alert_info_alert_circle,
                    textRes = OrderReviewStrings.orders_out_of_stock_notification
                )
            )
        )
    }

    /**
     * Follows the flag on every build, hiding the entry again when it turns false.
     */
    private fun updateMapAvailability(willMapBeAvailable: Boolean) {
        notifications[OrderStackedNotificationsUiModel.NotificationType.MAP_AVAILABLE.priority] = notifications[OrderStackedNotificationsUiModel.NotificationType.MAP_AVAILABLE.priority].copy(
            visible = willMapBeAvailable
        )
    }

    private fun updateConnectionAlerts(updateType: OrderDetailsRefreshScope, orderStatus: OrderStatus, locationStatus: PubNubResult?) {
        // Order-only and route-only refreshes leave both connection entries as the previous build
        // set them.
        if (updateType == OrderDetailsRefreshScope.ORDER || updateType == OrderDetailsRefreshScope.ORDER_ROUTE) return

        // False for driver-location refreshes and for statuses other than on its way or at the
        // customer. Example: any other scope while ON_ITS_WAY with OnTimeout shows only the driver
        // alert.
        val showDriverSignalAlert = updateType != OrderDetailsRefreshScope.DRIVER_LOCATION &&
                (orderStatus == OrderStatus.ON_ITS_WAY || orderStatus == OrderStatus.DRIVER_AT_CUSTOMER)

        var showAppConnectionAlert = false
        var showDriverAlert = false

        if (showDriverSignalAlert) {
            when (locationStatus) {
                is PubNubResult.OnUnexpectedDisconnect -> {
                    // A disconnect shows the app alert only when the device reports no connection;
                    // when online, both alerts stay hidden.
                    showAppConnectionAlert = !connectivityChecker.isConnected()
                }
                is PubNubResult.OnTimeout -> {
                    showDriverAlert = true
                }
                else -> {}
            }
        }
        // Both entries are rewritten on every refresh that passes the early return, so an earlier
        // alert is hidden once its cause is gone.
        notifications[OrderStackedNotificationsUiModel.NotificationType.CONNECTION.priority] = notifications[OrderStackedNotificationsUiModel.NotificationType.CONNECTION.priority].copy(visible = showAppConnectionAlert)
        notifications[OrderStackedNotificationsUiModel.NotificationType.DRIVER_SIGNAL.priority] = notifications[OrderStackedNotificationsUiModel.NotificationType.DRIVER_SIGNAL.priority].copy(visible = showDriverAlert)
    }

    private fun updateOutOfStockAlert(orderId: String, itemCount: Int) {
        // With no items, or when the store no longer treats this id as new and the alert was not
        // dismissed here, the entry keeps its previous state.
        if (itemCount > 0 && (notificationCache.isNewOrderId(orderId) || !outOfStockActive)) {
            // Example: one item gives the singular message, three give the plural one, which is
            // also the seeded text.
            val textId = if (itemCount == 1)
                OrderReviewStrings.orders_single_out_of_stock_item_notification
            else
                OrderReviewStrings.orders_out_of_stock_notification

            // Dismissing clears the flag and records the id in the store, so the next build with
            // items shows the entry hidden.
            val dismissUiModel = OrderNotificationDismissUiModel(
                dismissed = true,
                action = {
                    outOfStockActive = false
                    notificationCache.addOrderId(orderId)
                }
            )

            // Visible while the flag is still true, so a new id with items shows the alert until
            // dismissed.
            notifications[OrderStackedNotificationsUiModel.NotificationType.OUT_OF_STOCK.priority] = notifications[OrderStackedNotificationsUiModel.NotificationType.OUT_OF_STOCK.priority].copy(
                visible = outOfStockActive,
                dismiss = dismissUiModel,
                textRes = textId
            )
        }
    }

    /**
     * Other statuses keep whatever visibility this entry last had.
     */
    private fun updateTrackingAvailability(orderStatus: OrderStatus, isTrackingUnavailable: Boolean) {
        when (orderStatus) {
            OrderStatus.ON_ITS_WAY, OrderStatus.DRIVER_AT_CUSTOMER ->
                notifications[OrderStackedNotificationsUiModel.NotificationType.TRACKING_UNAVAILABLE.priority] = notifications[NotificationType.TRACKING_UNAVAILABLE.priority].copy(
                    visible = isTrackingUnavailable
                )
            else -> {}
        }
    }
}

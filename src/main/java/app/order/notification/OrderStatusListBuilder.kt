/*
 * Turns an order's status data into the ordered list of progress rows (DeliveryStatus) shown to
 * the user, each carrying a current-step flag. When history and upcoming are both empty,
 * buildStatusItems returns a single row. Otherwise it fills one mutable list in a fixed sequence:
 * history rows, then upcoming rows, then the collection or delivery end rows, then processing rows
 * for delivery orders without driver tracking, then a delay subtitle, then a title-based dedup.
 * Titles and subtitles are Int string ids, chosen by getStatusTitle and getStatusSubtitle from the
 * status, delivery versus collection, and grocery. Some helpers insert at fixed indexes 1 and 2,
 * so they rely on the rows that earlier steps have already placed.
 */
package app.order.notification

import app.bottomsheet.OrderStatusUiModel.OrderStatusInProgressUiModel.DeliveryStatus
import app.format.DateTimeFormatHelper
import app.order2.Order
import app.order2.Route
import app.order2.StatusHistoryItem
import app.order2.StatusInfo
import app.order2.StatusUpcomingItem
import app.orderstatus.OrderCancelReason
import app.display.OrderStatus
import app.orders.featureflags.OrdersPooledOrderUiFeatureFlags
import app.orders.OrderReviewStrings
import app.variantstring.VariantStringPicker
import time.formatting.toEpochMillis

/**
 * The feature flag gates the pooled-route subtitle and the more-details action. The picker
 * supplies the icon for the completed delivery row. The date helper formats the pre-order
 * notification time.
 */
class OrderStatusListBuilder(
    private val pooledOrderUiFeature: OrdersPooledOrderUiFeatureFlags,
    private val variantStringPicker: VariantStringPicker,
    private val ordersDateTimeResolver: DateTimeFormatHelper,
) {
    /**
     * The result is the list returned by dedupeByStep, not deliveryStatusList itself. Every helper
     * in the else branch mutates the same list, so reordering those calls changes both which rows
     * exist and where index-based inserts land.
     */
    fun buildStatusItems(
        order: Order,
        statusInfo: StatusInfo,
        route: Route?,
        findOutMoreAction: () -> Unit,
    ): List<DeliveryStatus> {
        val status = OrderStatus.fromValue(statusInfo.status)
        val reason = OrderCancelReason.fromValue(statusInfo.statusReason)
        // Read only when the order is for delivery: a delivery order without this capability gets
        // the processing rows from addProcessingItems.
        val isTrackable = order.restaurantInfo.capabilities.driverTracking.isCapable
        val isDelivery = order.information.isForDelivery
        val isGrocery = order.restaurantInfo.isGrocery
        val isHistoryEmpty = statusInfo.history.isEmpty()
        val isUpcomingEmpty = statusInfo.upcoming.isEmpty()
        val deliveryStatusList = mutableListOf<DeliveryStatus>()
        // Pre-order notification time, formatted in the restaurant's time zone
        val expectedPreorderNotificationAt = statusInfo.expectPreorderNotificationAt
        // Evaluates to null unless the current status is PRE_ORDER_PENDING and a time string is
        // present. A null value simply leaves the PRE_ORDER_PENDING row's subtitleParam empty.
        val formattedExpectedPreorderNotificationAt = if (
            status == OrderStatus.PRE_ORDER_PENDING &&
            !expectedPreorderNotificationAt.isNullOrEmpty()
        ) {
            val preorderTimeZone = order.restaurantInfo.timeZone
            val expectedPreorderNotificationAtMillis =
                expectedPreorderNotificationAt.toEpochMillis()
            ordersDateTimeResolver
                .formatTime(
                    expectedPreorderNotificationAtMillis,
                    preorderTimeZone
                )
        } else {
            null
        }
        // Used only by the single-row COMPLETED branch below. The multi-row path takes its
        // completed titles from getStatusTitle.
        val completedTitle =
            if (isDelivery) {
                OrderReviewStrings.orders_delivery_status_delivered_title
            } else {
                OrderReviewStrings.orders_delivery_status_order_collected_title
            }
        val createdTitle = OrderReviewStrings.orders_delivery_status_order_created_title

        // A completed order with no history and no upcoming steps gets one current row. Because no
        // reason is passed, its subtitle uses the default UNKNOWN reason.
        return if (status == OrderStatus.COMPLETED && isHistoryEmpty && isUpcomingEmpty) {
            listOf(
                DeliveryStatus(
                    orderStatus = status,
                    title = completedTitle,
                    subtitle = getStatusSubtitle(
                        status = status,
                        isDelivery = isDelivery,
                        isGrocery = isGrocery,
                    ),
                    iconUrl = null,
                    isCurrentStatus = true,
                ),
            )
        } else if (isHistoryEmpty && isUpcomingEmpty) {
            // Any other status with empty lists also yields a single row titled as created,
            // whatever the actual status is. The subtitle still follows the real status and
            // reason, so ASSIGNING_DRIVER can show the driver-delay subtitle here.
            listOf(
                DeliveryStatus(
                    orderStatus = status,
                    title = createdTitle,
                    subtitle = getStatusSubtitle(
                        status = status,
                        isDelivery = isDelivery,
                        statusReason = reason,
                        isGrocery = isGrocery,
                    ),
                    isCurrentStatus = true,
                ),
            )
        } else {
            // Runs first because it sets which row is current. The later merge steps refuse to
            // overwrite a current row.
            addStatusItems(
                history = statusInfo.history,
                preOrderTime = formattedExpectedPreorderNotificationAt,
                deliveryStatusList = deliveryStatusList,
                status = status,
                reason = reason,
                isDelivery = isDelivery,
                isGrocery = isGrocery,
                route = route,
                action = findOutMoreAction,
            )
            // Appended after the history rows. An upcoming row can still replace a non-current
            // history row that has the same title.
            addMissingStatusItems(
                upcoming = statusInfo.upcoming,
                deliveryStatusList = deliveryStatusList,
                isDelivery = isDelivery,
                isGrocery = isGrocery,
            )
            // Collection orders get a ready or collected end row. Delivery orders get a completed
            // row only when the status is COMPLETED or ASSUMED_COMPLETED.
            if (!isDelivery) {
                addOrderReadyItems(status, isGrocery, deliveryStatusList)
            } else {
                addCompletedItems(status, deliveryStatusList, isGrocery)
            }
            // Runs after the end rows have been added, so its inserts at index 1 and 2 land
            // between the first row and the rest.
            if (isDelivery && !isTrackable) {
                addProcessingItems(
                    status = status,
                    statusInfo = statusInfo,
                    findOutMoreAction = findOutMoreAction,
                    deliveryStatusList = deliveryStatusList,
                    isGrocery = isGrocery,
                )
            }
            // Runs once all rows exist, so it rewrites the row that addStatusItems marked current
            // from the last non-delayed history entry.
            if (status == OrderStatus.DUE_DATE_DELAYED) {
                updateDelayedItemSubtitle(deliveryStatusList, isDelivery)
            }
            dedupeByStep(deliveryStatusList, status)
        }
    }

    /**
     * Groups rows by title id, and groupBy keeps the order in which each title first appears. From
     * each group it keeps the row whose orderStatus matches the current status, or else the first
     * row. Groups are never empty, so mapNotNull drops nothing. Example: [created/PROCESSING,
     * created/ACCEPTED, ready/ORDER_READY] with current ACCEPTED gives [created/ACCEPTED,
     * ready/ORDER_READY].
     */
    private fun dedupeByStep(
        items: List<DeliveryStatus>,
        currentStatus: OrderStatus,
    ): List<DeliveryStatus> {
        return items
            .groupBy { it.title }
            .mapNotNull { (_, group) ->
                group.firstOrNull { it.orderStatus == currentStatus } ?: group.firstOrNull()
            }
    }

    /**
     * The reason is checked before the grocery flag, so a grocery order whose driver assignment is
     * delayed still gets the time-changed subtitle. In any other case, a grocery order gets no
     * subtitle.
     */
    private fun getReasonSubtitle(statusReason: OrderCancelReason, isGrocery: Boolean): Int? {
        return when {
            statusReason == OrderCancelReason.DRIVER_ASSIGNMENT_DELAYED ->
                OrderReviewStrings.orders_delivery_status_processing_subtitle_delivery_time_changed

            !isGrocery ->
                OrderReviewStrings.orders_delivery_status_order_created_subtitle_accepted_order

            else -> null
        }
    }

    /**
     * Returns an action only for an ON_ITS_WAY row on a pooled route while the flag is on. A null
     * route makes the safe-call comparison false, so the result is null.
     */
    private fun buildFindOutMoreAction(
        status: OrderStatus,
        route: Route?,
        action: () -> Unit,
    ): DeliveryStatus.Action? {
        return if (
            status == OrderStatus.ON_ITS_WAY &&
            route?.isPooledOrder == true &&
            pooledOrderUiFeature.isEnabled()
        ) {
            DeliveryStatus.Action(
                label = OrderReviewStrings.orders_delivery_status_action_more_details,
                action = action,
            )
        } else {
            null
        }
    }

    /**
     * A pooled route with more than one route event shows the another-order subtitle. A route with
     * one or zero events shows the your-order subtitle. Example: two events give the another-order
     * subtitle.
     */
    private fun getPooledRouteSubtitle(route: Route?): Int? {
        return if (
            route != null &&
            route.isPooledOrder &&
            pooledOrderUiFeature.isEnabled()
        ) {
            if (route.orderRouteEvents.size > 1) {
                OrderReviewStrings.orders_delivery_status_delivering_pooled_order_another_order_subtitle
            } else {
                OrderReviewStrings.orders_delivery_status_delivering_pooled_order_your_order_subtitle
            }
        } else {
            null
        }
    }

    /**
     * These three statuses are treated as end states. They decide whether the collection and
     * processing helpers add the final rows or the in-progress rows.
     */
    private fun isTerminalStatus(status: OrderStatus): Boolean {
        return status == OrderStatus.ASSUMED_COMPLETED ||
            status == OrderStatus.COMPLETED ||
            status == OrderStatus.DELIVERED
    }

    private fun updateDelayedItemSubtitle(
        deliveryStatusList: MutableList<DeliveryStatus>,
        isDelivery: Boolean,
    ) {
        // Only the first current row is changed, and its subtitle becomes the delivery or
        // collection time-changed text. If no row is current, the list is left as it is. The row
        // is located again by equality before it is replaced in place.
        deliveryStatusList.firstOrNull { it.isCurrentStatus }?.let { processingItem ->
            deliveryStatusList[deliveryStatusList.indexOf(processingItem)] = processingItem.copy(
                subtitle = if (isDelivery) {
                    OrderReviewStrings.orders_delivery_status_processing_subtitle_delivery_time_changed
                } else {
                    OrderReviewStrings.orders_delivery_status_processing_subtitle_collection_time_changed
                },
            )
        }
    }

    /**
     * getStatusTitle always has a title for ON_ITS_WAY, so the early return is never taken for
     * this status. The row goes in at index 2, after the first row and the driver-assigned row
     * inserted just before it. Nothing is added to an empty list.
     */
    private fun addOnItsWayItem(
        isGrocery: Boolean,
        deliveryStatusList: MutableList<DeliveryStatus>,
    ) {
        val status = OrderStatus.ON_ITS_WAY
        val title = getStatusTitle(status, true, isGrocery) ?: return
        val deliveringItem = DeliveryStatus(orderStatus = status, title = title, isCurrentStatus = false)
        if (deliveryStatusList.isNotEmpty()) {
            deliveryStatusList.add(index = 2, element = deliveringItem)
        }
    }

    /**
     * Inserted right after the first row. Its title is the trackable-processing title, which
     * DRIVER_AT_RESTAURANT and grocery ACCEPTED rows also use, so dedupeByStep may merge it with
     * them.
     */
    private fun addDriverAssignedItem(
        isGrocery: Boolean,
        deliveryStatusList: MutableList<DeliveryStatus>,
    ) {
        val status = OrderStatus.DRIVER_ASSIGNED
        val title = getStatusTitle(status, true, isGrocery) ?: return
        val driverAssignedItem = DeliveryStatus(orderStatus = status, title = title, isCurrentStatus = false)
        if (deliveryStatusList.isNotEmpty()) {
            deliveryStatusList.add(index = 1, element = driverAssignedItem)
        }
    }

    /**
     * Every ON_ITS_WAY row is removed before the insert, so a non-trackable delivery without an
     * on-its-way history shows this placeholder instead. The row carries the order's current
     * status but is never flagged current, and its only action label uses the non-trackable
     * subtitle text.
     */
    private fun addNonTrackableItem(
        status: OrderStatus,
        action: () -> Unit,
        deliveryStatusList: MutableList<DeliveryStatus>,
    ) {
        val processingItem = DeliveryStatus(
            orderStatus = status,
            title = OrderReviewStrings.orders_delivery_status_processing_title_non_trackable_order,
            subtitle = null,
            iconUrl = null,
            isCurrentStatus = false,
            action = DeliveryStatus.Action(
                label = OrderReviewStrings.orders_delivery_status_processing_subtitle_non_trackable_order,
                action = action,
            ),
        )
        deliveryStatusList.removeIf {
            it.orderStatus == OrderStatus.ON_ITS_WAY
        }
        if (deliveryStatusList.isNotEmpty()) {
            deliveryStatusList.add(index = 1, element = processingItem)
        }
    }

    /**
     * Example: status DELIVERED (terminal) gives a driver-assigned row at index 1 and an
     * on-its-way row at index 2. Status ASSIGNING_DRIVER with no ON_ITS_WAY in history gives the
     * non-trackable row at index 1.
     */
    private fun addProcessingItems(
        status: OrderStatus,
        statusInfo: StatusInfo,
        findOutMoreAction: () -> Unit,
        deliveryStatusList: MutableList<DeliveryStatus>,
        isGrocery: Boolean,
    ) {
        if (!isTerminalStatus(status)) {
            // The history is parsed again here because addStatusItems keeps its parsed list local.
            val statusHistoryStatuses = statusInfo.history.map { OrderStatus.fromValue(it.status) }
            if (statusHistoryStatuses.contains(OrderStatus.ON_ITS_WAY)) {
                addDriverAssignedItem(isGrocery, deliveryStatusList)
            } else {
                addNonTrackableItem(status, findOutMoreAction, deliveryStatusList)
            }
        } else {
            addDriverAssignedItem(isGrocery, deliveryStatusList)
            addOnItsWayItem(isGrocery, deliveryStatusList)
        }
    }

    /**
     * Only the history pass supplies a route and a reason. Every other caller gets the defaults,
     * so the pooled-route and reason subtitles can appear only on history rows.
     */
    private fun getStatusSubtitle(
        status: OrderStatus,
        isDelivery: Boolean,
        isGrocery: Boolean,
        route: Route? = null,
        statusReason: OrderCancelReason = OrderCancelReason.UNKNOWN,
    ): Int? {
        return when (status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            ->
                OrderReviewStrings.orders_delivery_status_order_created_subtitle_accepted_order

            OrderStatus.PRE_ORDER_PENDING ->
                if (isGrocery) {
                    OrderReviewStrings.orders_delivery_status_order_created_subtitle_not_accepted_store_order
                } else {
                    OrderReviewStrings.orders_delivery_status_order_created_subtitle_not_accepted_restaurant_order
                }

            OrderStatus.UNKNOWN,
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            ->
                if (!isGrocery) {
                    OrderReviewStrings.orders_delivery_status_order_created_subtitle_accepted_order
                } else {
                    null
                }

            OrderStatus.ASSIGNING_DRIVER -> getReasonSubtitle(statusReason, isGrocery)
            OrderStatus.DRIVER_AT_RESTAURANT ->
                if (isGrocery) {
                    OrderReviewStrings.orders_delivery_status_driver_at_store_subtitle
                } else {
                    OrderReviewStrings.orders_delivery_status_driver_at_restaurant_subtitle
                }

            OrderStatus.ON_ITS_WAY -> getPooledRouteSubtitle(route)
            OrderStatus.DRIVER_AT_CUSTOMER ->
                OrderReviewStrings.orders_delivery_status_delivering_subtitle_driver_nearby

            // addCompletedItems passes isDelivery true, so an ASSUMED_COMPLETED delivery row gets
            // no subtitle here.
            OrderStatus.ASSUMED_COMPLETED ->
                if (!isDelivery && !isGrocery) {
                    OrderReviewStrings.orders_delivery_status_completed_order
                } else {
                    null
                }

            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED,
            OrderStatus.ORDER_READY,
            ->
                if (isGrocery) {
                    null
                } else {
                    OrderReviewStrings.orders_delivery_status_completed_order
                }

            else -> null
        }
    }

    /**
     * Returns null for statuses not listed, including DUE_DATE_DELAYED, and such statuses produce
     * no row. Many statuses share a title, which the title-based merges and dedupeByStep depend
     * on.
     */
    private fun getStatusTitle(
        status: OrderStatus,
        isDelivery: Boolean,
        isGrocery: Boolean,
    ): Int? {
        return when (status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN,
            ->
                OrderReviewStrings.orders_delivery_status_order_created_title

            // A grocery order groups these early statuses under the trackable-processing title,
            // while other orders keep them under the created title.
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.DUE_DATE_CHANGED,
            ->
                if (isGrocery) {
                    OrderReviewStrings.orders_delivery_status_processing_title_trackable_order
                } else {
                    OrderReviewStrings.orders_delivery_status_order_created_title
                }

            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            ->
                OrderReviewStrings.orders_delivery_status_processing_title_trackable_order

            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER,
            ->
                OrderReviewStrings.orders_delivery_status_delivering_title

            OrderStatus.ASSUMED_COMPLETED ->
                if (isDelivery) {
                    if (isGrocery) {
                        OrderReviewStrings.orders_delivery_status_completed_groceries
                    } else {
                        OrderReviewStrings.orders_delivery_status_completed_order
                    }
                } else {
                    OrderReviewStrings.orders_delivery_status_ready_to_collection_title
                }

            OrderStatus.COMPLETED ->
                if (isDelivery) {
                    OrderReviewStrings.orders_delivery_status_delivered_title
                } else {
                    OrderReviewStrings.orders_delivery_status_order_collected_title
                }

            OrderStatus.DELIVERED -> OrderReviewStrings.orders_delivery_status_delivered_title
            OrderStatus.ORDER_READY -> OrderReviewStrings.orders_delivery_status_ready_to_collection_title
            else -> null
        }
    }

    /**
     * History entries are visited in order, and each one becomes at most one row. When status is
     * DUE_DATE_DELAYED, the last{} lookup always finds a match: it runs only inside forEach over
     * the filtered list, which is non-empty whenever forEach runs. Example: history [PROCESSING,
     * ACCEPTED, DUE_DATE_DELAYED] with that status marks ACCEPTED current.
     */
    private fun addStatusItems(
        history: List<StatusHistoryItem>,
        preOrderTime: String?,
        deliveryStatusList: MutableList<DeliveryStatus>,
        status: OrderStatus,
        reason: OrderCancelReason,
        isDelivery: Boolean,
        isGrocery: Boolean,
        route: Route?,
        action: () -> Unit,
    ) {
        val historyStatuses = history.map { OrderStatus.fromValue(it.status) }
        // DUE_DATE_DELAYED entries are skipped; when it is the current status,
        // the last remaining history entry is marked as current instead.
        historyStatuses
            .filter { it != OrderStatus.DUE_DATE_DELAYED }
            .forEach { historyStatus ->
                val isCurrentStatus = if (status == OrderStatus.DUE_DATE_DELAYED) {
                    historyStatus == historyStatuses.last { it != OrderStatus.DUE_DATE_DELAYED }
                } else {
                    // If the current status appears more than once in history, every matching row
                    // is marked current.
                    historyStatus == status
                }
                // A status without a title yields no row and is skipped.
                val deliveryStatusItem = getStatusTitle(
                    status = historyStatus,
                    isDelivery = isDelivery,
                    isGrocery = isGrocery,
                )?.let { title ->
                    DeliveryStatus(
                        orderStatus = historyStatus,
                        title = title,
                        subtitle = if (isCurrentStatus) {
                            getStatusSubtitle(
                                status = historyStatus,
                                isDelivery = isDelivery,
                                isGrocery = isGrocery,
                                route = route,
                                statusReason = reason,
                            )
                        } else {
                            null
                        },
                        subtitleParam = when (historyStatus) {
                            // Only the pre-order row takes the formatted time as a parameter for
                            // its subtitle.
                            OrderStatus.PRE_ORDER_PENDING -> { preOrderTime }
                            else -> null
                        },
                        iconUrl = null,
                        isCurrentStatus = isCurrentStatus,
                        action = buildFindOutMoreAction(
                            status = historyStatus,
                            route = route,
                            action = action,
                        ),
                    )
                }
                // Rows merge by title: a new row replaces an existing same-title row in place,
                // keeping its position, unless the two are equal or the existing row is current.
                // Example: non-grocery history [PROCESSING, ACCEPTED] with status ACCEPTED leaves
                // one created row, the ACCEPTED one, at index 0.
                if (deliveryStatusItem != null) {
                    val duplicatedStep = deliveryStatusList.firstOrNull {
                        it.title == deliveryStatusItem.title
                    }
                    if (duplicatedStep != null) {
                        if (duplicatedStep != deliveryStatusItem && !duplicatedStep.isCurrentStatus) {
                            deliveryStatusList[deliveryStatusList.indexOf(duplicatedStep)] =
                                deliveryStatusItem
                        }
                    } else {
                        deliveryStatusList.add(deliveryStatusItem)
                    }
                }
            }
    }

    /**
     * Upcoming rows are never current and have no subtitle, parameter or action. They use the same
     * title merge as addStatusItems.
     */
    private fun addMissingStatusItems(
        upcoming: List<StatusUpcomingItem>,
        deliveryStatusList: MutableList<DeliveryStatus>,
        isDelivery: Boolean,
        isGrocery: Boolean,
    ) {
        upcoming
            .map { OrderStatus.fromValue(it.status) }
            .forEach { missingStatus ->
                val deliveryStatusItem = getStatusTitle(
                    status = missingStatus,
                    isDelivery = isDelivery,
                    isGrocery = isGrocery,
                )?.let { title ->
                    DeliveryStatus(
                        orderStatus = missingStatus,
                        title = title,
                        subtitle = null,
                        subtitleParam = null,
                        iconUrl = null,
                        isCurrentStatus = false,
                        action = null,
                    )
                }
                if (deliveryStatusItem != null) {
                    val duplicatedStep = deliveryStatusList.firstOrNull {
                        it.title == deliveryStatusItem.title
                    }
                    if (duplicatedStep != null) {
                        if (duplicatedStep != deliveryStatusItem && !duplicatedStep.isCurrentStatus) {
                            deliveryStatusList[deliveryStatusList.indexOf(duplicatedStep)] =
                                deliveryStatusItem
                        }
                    } else {
                        deliveryStatusList.add(deliveryStatusItem)
                    }
                }
            }
    }

    /**
     * Handles collection orders. A non-terminal status adds an ORDER_READY row only if none
     * exists, marked current only when status is ORDER_READY. A terminal status always appends a
     * current row titled for collection: COMPLETED gives collected, ASSUMED_COMPLETED gives ready,
     * and DELIVERED gives delivered.
     */
    private fun addOrderReadyItems(
        status: OrderStatus,
        isGrocery: Boolean,
        deliveryStatusList: MutableList<DeliveryStatus>,
    ) {
        if (!isTerminalStatus(status)) {
            if (deliveryStatusList.firstOrNull { it.orderStatus == OrderStatus.ORDER_READY } == null) {
                getStatusTitle(OrderStatus.ORDER_READY, false, isGrocery)?.let {
                    val isCurrent = status == OrderStatus.ORDER_READY
                    deliveryStatusList.add(
                        DeliveryStatus(
                            orderStatus = OrderStatus.ORDER_READY,
                            title = it,
                            subtitle = if (isCurrent) {
                                getStatusSubtitle(OrderStatus.ORDER_READY, false, isGrocery)
                            } else {
                                null
                            },
                            iconUrl = null,
                            isCurrentStatus = isCurrent,
                            action = null,
                        ),
                    )
                }
            }
        } else {
            getStatusTitle(status, false, isGrocery)?.let {
                deliveryStatusList.add(
                    DeliveryStatus(
                        orderStatus = status,
                        title = it,
                        subtitle = getStatusSubtitle(status, false, isGrocery),
                        iconUrl = null,
                        isCurrentStatus = true,
                        action = null,
                    ),
                )
            }
        }
        // A completed order drops the ready entries; otherwise a remaining ready entry drops the completed one
        deliveryStatusList.removeIf {
            // For COMPLETED, this removes the ready and assumed-completed rows first, so the next
            // check finds none and the collected row survives.
            status == OrderStatus.COMPLETED &&
                (it.orderStatus == OrderStatus.ORDER_READY || it.orderStatus == OrderStatus.ASSUMED_COMPLETED)
        }
        // With any other status, a surviving ready or assumed-completed row removes every
        // COMPLETED row, for example one that came from history.
        if (deliveryStatusList.firstOrNull { (it.orderStatus == OrderStatus.ORDER_READY || it.orderStatus == OrderStatus.ASSUMED_COMPLETED) } != null) {
            deliveryStatusList.removeIf { it.orderStatus == OrderStatus.COMPLETED }
        }
    }

    /**
     * Handles delivery orders, and only for ASSUMED_COMPLETED or COMPLETED. Both statuses have a
     * title when isDelivery is true, so the -1 fallback is not reached. This row takes its icon
     * from the picker, while the other rows here pass null or leave it out.
     */
    private fun addCompletedItems(
        status: OrderStatus,
        deliveryStatusList: MutableList<DeliveryStatus>,
        isGrocery: Boolean,
    ) {
        if (status == OrderStatus.ASSUMED_COMPLETED || status == OrderStatus.COMPLETED) {
            // Only COMPLETED rows are cleared before the current end row is appended. A same-title
            // ASSUMED_COMPLETED row from history is left for dedupeByStep to resolve.
            deliveryStatusList.removeIf { it.orderStatus == OrderStatus.COMPLETED }
            deliveryStatusList.add(
                DeliveryStatus(
                    orderStatus = status,
                    title = getStatusTitle(
                        status = status,
                        isDelivery = true,
                        isGrocery = isGrocery,
                    ) ?: -1,
                    subtitle = getStatusSubtitle(
                        status = status,
                        isDelivery = true,
                        isGrocery = isGrocery,
                    ),
                    iconUrl = variantStringPicker.pick(),
                    isCurrentStatus = true,
                    action = null,
                ),
            )
        }
    }
}

/*
 * Turns an order into the title shown for its current status. getStatusTitle reads the delivery
 * flag, the grocery flag and the raw status, parses the status and formats the due time once. It
 * then picks a title per status, and some statuses go through private helpers that branch further
 * on the two flags. Only the accepted and assigning-driver titles carry the formatted time, and
 * only the grocery delivery completed title carries a value from variantStringPicker.
 */
package app.orderstatus2

import app.order2.Order
import app.orders.OrderReviewStrings
import app.display.OrderStatus
import app.display.OrderStatus.*
import app.variantstring.VariantStringPicker
import order.state.OrderItem.DisplayStatus
import order.status.DueDateFormatter

class OrderStatusTextMapper(
    private val dueDateFormatter: DueDateFormatter,
    private val variantStringPicker: VariantStringPicker
) {

    /**
     * Grocery takes precedence whatever isDelivery is: a grocery order gets the trackable
     * processing title with no time. Delivery and collection orders both get the formatted due
     * time.
     */
    private fun acceptedTitle(isGrocery: Boolean, isDelivery: Boolean, timeOrderCompleted: String) =
        when {
            isGrocery -> DisplayStatus(OrderReviewStrings.orders_delivery_status_processing_title_trackable_order)
            isDelivery -> DisplayStatus(
                OrderReviewStrings.orders_order_status_accepted_list,
                timeOrderCompleted
            )
            else -> DisplayStatus(
                OrderReviewStrings.orders_order_status_accepted_collection_list,
                timeOrderCompleted
            )
        }

    private fun assigningDriverTitle(isGrocery: Boolean, timeOrderCompleted: String) =
        when {
            isGrocery -> DisplayStatus(OrderReviewStrings.orders_delivery_status_processing_title_trackable_order)
            else -> DisplayStatus(
                OrderReviewStrings.orders_order_status_accepted_list,
                timeOrderCompleted
            )
        }

    /**
     * Only a grocery delivery gets the variant string. A grocery collection falls to the
     * ready-to-collect title, the same title as a non-grocery collection.
     */
    private fun completedTitle(isDelivery: Boolean, isGrocery: Boolean) = when {
        (isDelivery && isGrocery) -> DisplayStatus(
            OrderReviewStrings.orders_delivery_status_completed_groceries,
            variantStringPicker.pick()
        )
        isDelivery -> DisplayStatus(OrderReviewStrings.orders_delivery_status_completed_order)
        else -> DisplayStatus(OrderReviewStrings.orders_delivery_status_ready_to_collection_title)
    }

    private fun cancelledTitle(isGrocery: Boolean) = DisplayStatus(
        when {
            isGrocery -> OrderReviewStrings.orders_cancelled_order_cancelled
            else -> OrderReviewStrings.orders_label_last_order_status_cancelled
        }
    )

    private fun deliveredTitle(isDelivery: Boolean) = DisplayStatus(
        when {
            isDelivery -> OrderReviewStrings.orders_delivery_status_delivered_title
            else -> OrderReviewStrings.orders_delivery_status_order_collected_title
        }
    )

    private fun declinedTitle(isGrocery: Boolean) = DisplayStatus(
        when {
            isGrocery -> OrderReviewStrings.orders_cancelled_unsuccessful_order
            else -> OrderReviewStrings.orders_label_last_order_status_cancelled
        }
    )

    fun getStatusTitle(order: Order): DisplayStatus {
        val info = order.information
        val isDelivery = info.isForDelivery
        val isGrocery = order.restaurantInfo.isGrocery
        val status = OrderStatus.fromValue(order.statusInfo.status)
        // Computed for every status, but only the accepted-family and assigning-driver branches
        // pass it on.
        val timeOrderCompleted = dueDateFormatter.formatForOrder(order)

        // This when has no else branch, so it must cover every OrderStatus value. A new constant
        // there stops compilation until it gets a branch.
        return when (status) {
            // These states, UNKNOWN among them, share the order-created title.
            AWAITING_PAYMENT,
            UNKNOWN,
            PROCESSING,
            PRE_ORDER_PENDING -> DisplayStatus(OrderReviewStrings.orders_delivery_status_order_created_title)

            DUE_DATE_DELAYED,
            DUE_DATE_CHANGED,
            ACCEPTED -> acceptedTitle(isGrocery, isDelivery, timeOrderCompleted)

            DRIVER_AT_RESTAURANT,
            DRIVER_ASSIGNED -> DisplayStatus(OrderReviewStrings.orders_delivery_status_processing_title_trackable_order)

            // Unlike ACCEPTED, this never uses the collection title. For example, a non-grocery
            // collection order here gets the delivery accepted title with its time.
            ASSIGNING_DRIVER -> assigningDriverTitle(isGrocery, timeOrderCompleted)

            DRIVER_AT_CUSTOMER,
            ON_ITS_WAY -> DisplayStatus(OrderReviewStrings.orders_delivery_status_delivering_title)

            ORDER_READY -> DisplayStatus(OrderReviewStrings.orders_delivery_status_ready_to_collection_title)

            ASSUMED_COMPLETED -> completedTitle(isDelivery, isGrocery)

            // The title depends only on isDelivery; the grocery flag is ignored.
            DELIVERED,
            COMPLETED -> deliveredTitle(isDelivery)

            CANCELED -> cancelledTitle(isGrocery)
            DECLINED -> declinedTitle(isGrocery)
        }
    }
}

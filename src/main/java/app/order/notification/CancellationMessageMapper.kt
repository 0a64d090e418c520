/*
 * Turns an order's cancellation reason into the cancelled-status UI model by pairing each reason
 * with a body string resource and, for some reasons, the restaurant name as an extra argument. The
 * mapper keeps no state, so each result depends only on the two arguments.
 */
package app.order.notification

import app.bottomsheet.OrderStatusUiModel.OrderStatusCancelledUiModel
import app.orders.OrderReviewStrings
import app.orderstatus.OrderCancelReason

class CancellationMessageMapper {
    fun mapCancellationMessage(statusReason: OrderCancelReason, restaurantName: String): OrderStatusCancelledUiModel {
        // Reasons that share a message share a branch. Only the unreachable-customer,
        // restaurant-busy and rejected or system branches pass restaurantName. Any reason not
        // listed falls back to the generic cancelled subtitle with no name.
        return when (statusReason) {
            OrderCancelReason.CUSTOMER_ABSENT -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_customer_absent_body)
            OrderCancelReason.CUSTOMER_CANCELED, OrderCancelReason.CUSTOMER_DECLINED -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_customer_cancelled_body)
            OrderCancelReason.CUSTOMER_UNREACHABLE -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_customer_unreachable_body, restaurantName)
            OrderCancelReason.DRIVER_UNAVAILABLE -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_driver_unavailable_body)
            OrderCancelReason.RESTAURANT_BUSY -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_restaurant_busy_body, restaurantName)
            OrderCancelReason.RESTAURANT_CANCELED, OrderCancelReason.RESTAURANT_DECLINED -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_restaurant_cancelled_body)
            OrderCancelReason.RESTAURANT_REJECTED, OrderCancelReason.SYSTEM_CANCELED -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_cancelled_system_cancelled_body, restaurantName)
            else -> OrderStatusCancelledUiModel(OrderReviewStrings.orders_delivery_status_cancelled_subtitle)
        }
    }
}

/*
 * Lists order screen actions, each supplying OrderLabel's labelId from an OrderReviewStrings
 * constant.
 */
package order.action

import app.orders.OrderReviewStrings
import app.label.OrderLabel

enum class OrderAction(override val labelId: Int) : OrderLabel {
    OK(OrderReviewStrings.orders_OK),
    RETRY(OrderReviewStrings.orders_error_retry_button),
    FIND_RESTAURANTS(OrderReviewStrings.orders_error_find_restaurants_button),
}

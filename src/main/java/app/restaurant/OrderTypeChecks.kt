package app.restaurant

import app.order2.FulfillmentType
import app.order2.Order

/**
 * True only when the order's service type is dine-in.
 */
fun isDineIn(order: Order) =
    order.information.serviceType == FulfillmentType.DINE_IN

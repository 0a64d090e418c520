package app.restaurant

import app.order2.FulfillmentType
import app.order2.Order

/**
 * Questions about how an order is fulfilled.
 */
object OrderTypeChecks {

    fun isDineIn(order: Order): Boolean = order.information.serviceType == FulfillmentType.DINE_IN
}

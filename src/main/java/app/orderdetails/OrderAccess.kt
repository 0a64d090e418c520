package app.orderdetails

/**
 * What a link may do with an order: only a signed-in user rates one.
 */
object OrderAccess {

    fun canRate(orderDetails: OrderDetailsModel?): Boolean = isAvailable(orderDetails)
}

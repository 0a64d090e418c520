/*
 * Pairs an order id with an optional kind of change: status, details or route.
 */
package app.driverlocation

data class OrderMessage(val orderId: String, val orderChangedType: OrderChangedType?) {
    enum class OrderChangedType {
        STATUS,
        DETAILS,
        ROUTE
    }
}

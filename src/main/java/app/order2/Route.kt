package app.order2

// ---------------------------
// Route Info
// ---------------------------
data class Route(
    val orderId: String,
    val isPooledOrder: Boolean,
    val tenant: String,
    val orderRouteEvents: List<OrderRouteEvent>
)

/*
 * Records a typed route event at an index, with its coordinates and whether it concerns the
 * requested order.
 */
package app.order2

data class OrderRouteEvent(
    val eventType: String,
    val index: Int,
    val isEventForRequestedOrder: Boolean,
    val latitude: Double,
    val longitude: Double
)

package reorder

import app.order2.Order

/**
 * A reorder tap: the screen and [source] it came from, the row [position] and the order it
 * repeats.
 */
data class ReorderTrackingEvent(
    val screen: String,
    val type: ReorderTrackingType,
    val source: String,
    val position: Int,
    val order: Order,
)

/*
 * Tracking attributes that hold one restaurant's order count under the key "orders_<id>". The
 * count starts at 0 and counts as valid only when it is non-zero.
 */
package analytics2

import tracking.TrackingAttributes

class RestaurantOrdersMap(restaurantId: Long) : TrackingAttributes() {

    private val orderKey = "orders_$restaurantId"

    init {
        putAttribute(orderKey, 0)
    }

    override fun isValid(): Boolean = orderCount != 0

    val orderCount: Int
        get() = this[orderKey] as Int

    companion object
}

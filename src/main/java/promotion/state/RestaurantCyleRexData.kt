/*
 * Pairs a restaurant id with a promoted flag that may be null.
 */
package promotion.state

data class RestaurantCyleRexData(
    val restaurantId: Long,
    val isPromoted: Boolean?,
)

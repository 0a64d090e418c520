/*
 * Holds one restaurant's promotion flag, which defaults to null when not given.
 */
package promotion.state

data class RestaurantPromotedPlacementData(
    val isPromoted: Boolean? = null
)

/*
 * Pairs a restaurant's Long id with whether it is promoted.
 */
package promotion.state

data class PromotedRestaurant(
    val id: Long,
    val isPromoted: Boolean,
)

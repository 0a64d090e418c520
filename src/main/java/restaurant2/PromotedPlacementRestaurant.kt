/*
 * Links a restaurant id to a flag for whether it is promoted by default.
 */
package restaurant2

data class PromotedPlacementRestaurant(
    val restaurantId: RestaurantId,
    val defaultPromoted: Boolean,
)

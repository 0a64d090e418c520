/*
 * Pairs a restaurant id from text search with whether it is promoted.
 */
package restaurant2

data class TextSearchRestaurant(
    val restaurantId: RestaurantId,
    val isPromoted: Boolean,
)

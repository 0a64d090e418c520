/*
 * Groups promoted-placement data: restaurants keyed by id, a filtered-search limit, ranked ids and
 * text-search restaurants.
 */
package restaurant2

data class PromotedPlacement(
    val restaurants: Map<RestaurantId, PromotedPlacementRestaurant>,
    val filteredSearchPromotedLimit: Int,
    val rankedIds: List<RestaurantId>,
    val textSearchRestaurants: List<TextSearchRestaurant>,
)

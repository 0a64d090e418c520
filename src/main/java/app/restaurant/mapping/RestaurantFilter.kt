package app.restaurant.mapping

import restaurant2.Restaurant as Restaurant2

/**
 * Only OFFLINE restaurants are removed, and only when includeOffline is false.
 */
private fun excludeOffline(restaurants: List<Restaurant2>, includeOffline: Boolean) =
    if (!includeOffline) {
        restaurants.filter { it.status != Restaurant2.Status2.OFFLINE }
    } else restaurants

fun filterRestaurants(
    restaurants: List<Restaurant2>,
    includeClosedRestaurants: Boolean,
): List<Restaurant2> {
    // includeClosedRestaurants is passed through as includeOffline.
    return restaurants
        .let { excludeOffline(it, includeClosedRestaurants) }
}

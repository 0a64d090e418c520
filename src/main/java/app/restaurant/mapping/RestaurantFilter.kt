/*
 * Drops OFFLINE restaurants unless the flag keeps them; with the flag true, the input list comes
 * back unchanged.
 */
package app.restaurant.mapping

import restaurant2.Restaurant
private fun excludeOffline(restaurants: List<Restaurant>, includeOffline: Boolean) =
    if (!includeOffline) {
        restaurants.filter { it.status != Restaurant.Status2.OFFLINE }
    } else restaurants

fun filterRestaurants(
    restaurants: List<Restaurant>,
    includeClosedRestaurants: Boolean,
): List<Restaurant> {
    return restaurants
        .let { excludeOffline(it, includeClosedRestaurants) }
}

/*
 * Holds a restaurant id and list position plus whether the restaurant is open.
 */
package app.impressions

data class RestaurantImpression(
        val restaurantId: String,
        val listPosition: Int,
        val open: Boolean)

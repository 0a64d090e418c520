/*
 * Pairs a restaurant id with a nullable promoted flag.
 */
package app.search.model

data class CyleRexRestaurant(
    val restaurantId: String,
    val isPromoted: Boolean?,
)

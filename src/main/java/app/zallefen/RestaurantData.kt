/*
 * Wraps a single network Restaurant model without changing it.
 */
package app.zallefen

import com.renvalio.activebasketfinder.network.model.Restaurant

data class RestaurantData(
    val restaurant: Restaurant
)

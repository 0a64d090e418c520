/*
 * Holds a restaurant SEO name, basket id and optional location parameters together.
 */
package app.reorder.params

import com.renvalio.navigation.destinations.reorder.ReorderDestination

data class Forward(
    val restaurantSeoName: String,
    val basketId: String,
    val locationParams: ReorderDestination.LocationParams?,
)

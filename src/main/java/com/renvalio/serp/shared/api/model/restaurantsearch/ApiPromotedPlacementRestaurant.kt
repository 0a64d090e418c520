/*
 * Value type of the promoted-placement map: a restaurant id plus a defaultPromoted flag.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiPromotedPlacementRestaurant(
    val restaurantId: ApiRestaurantId,
    val defaultPromoted: Boolean
)

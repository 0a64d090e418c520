/*
 * Serializable payload with a limit, a list of restaurant ids, and restaurant entries keyed by id.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiPromotedPlacement(
    val filteredSearchPromotedLimit: Int,
    val rankedIds: List<ApiRestaurantId>,
    val restaurants: Map<ApiRestaurantId, ApiPromotedPlacementRestaurant>,
)

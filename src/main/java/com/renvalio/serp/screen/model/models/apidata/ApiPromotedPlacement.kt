/*
 * Holds promoted placement data: restaurants mapped by string key, ranked numeric ids and an
 * integer limit.
 */
package com.renvalio.serp.screen.model.models.apidata

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiPromotedPlacementRestaurant
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without error.
 */
@Serializable
data class ApiPromotedPlacement(
    val restaurants: Map<String?, ApiPromotedPlacementRestaurant?>? = null,
    val filteredSearchPromotedLimit: Int? = null,
    val rankedIds: List<Long?>? = null,
)

/*
 * Serializable text-search result for one restaurant, holding its id, promotion flag and matched
 * products.
 */
package com.renvalio.serp.shared.api.model.textsearch

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import kotlinx.serialization.Serializable

@Serializable
data class ApiTextSearchRestaurant(
    val restaurantId: ApiRestaurantId,
    val isPromoted: Boolean,
    val products: List<ApiTextSearchProduct>,
)

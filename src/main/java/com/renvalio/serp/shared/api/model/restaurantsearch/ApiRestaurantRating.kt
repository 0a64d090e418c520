/*
 * Rating data where a missing userRating decodes as null; count and starRating are required.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantRating(
    val count: Int,
    val starRating: Double,
    val userRating: Double? = null,
)

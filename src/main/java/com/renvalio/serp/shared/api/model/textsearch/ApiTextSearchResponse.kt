/*
 * Top-level text search reply; the restaurants list has no default, so it must be present.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiTextSearchResponse(
    val restaurants: List<ApiTextSearchRestaurant>,
)

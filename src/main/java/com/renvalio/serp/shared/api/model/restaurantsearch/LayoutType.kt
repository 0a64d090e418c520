/*
 * Enumerates the layout kinds used by the search API model.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.LayoutTypeSerializer

/**
 * LayoutTypeSerializer replaces the default name-based enum serialization for these constants.
 */
@Serializable(with = LayoutTypeSerializer::class)
enum class LayoutType {
    LIST,
    ENRICHED_LIST,
    FILTER,
    RESTAURANT,
    BANNER,
    VERTICAL,
    OTHER
}

/*
 * Lists the layout kinds a search response can name, and encodes them through
 * ApiLayoutNameSerializer instead of the default enum serializer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.ApiLayoutNameSerializer

@Serializable(with = ApiLayoutNameSerializer::class)
public enum class ApiLayoutName {
    SEARCH_REFINE_FILTERS,
    SEARCH_FILTER_CAROUSEL,
    SEARCH_PAGE,
    OTHER_LAYOUT,
}

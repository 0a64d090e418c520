/*
 * Private sealed pair of search result shapes: a restaurant search with its metadata, alone or
 * alongside a text search response.
 */
package app.restaurant.mapping

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import search.SearchMetadata

private sealed interface SearchResponse {
    /**
     * Both responses together; the restaurant response keeps its SearchMetadata paired with it.
     */
    data class RestaurantAndTextSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, SearchMetadata>,
        val textSearchResponse: ApiTextSearchResponse,
    ) : SearchResponse

    data class RestaurantSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, SearchMetadata>,
    ) : SearchResponse
}

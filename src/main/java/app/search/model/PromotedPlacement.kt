/*
 * Groups the promoted-placement data for a search. Every field is optional: the nullable fields
 * default to null, and the restaurant list defaults to empty.
 */
package app.search.model

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiPromotedPlacementRestaurant

data class PromotedPlacement(
    val restaurants: Map<String, ApiPromotedPlacementRestaurant>? = null,
    val filteredSearchPromotedLimit: Int? = null,
    val rankedIds: List<Long>? = null,
    val cyleRexPromotedPlacementInfo: List<CyleRexRestaurant> = emptyList(),
)

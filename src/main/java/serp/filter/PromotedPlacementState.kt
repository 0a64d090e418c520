/*
 * Holds the latest PromotedPlacement and merges in updates from plain and cyleRex searches.
 */
package serp.filter

import app.search.model.PromotedPlacement

data class PromotedPlacementState(
    private var promotedPlacement: PromotedPlacement = PromotedPlacement(),
) {

    fun updatePromotedPlacement(
        cyleRexQuery: String,
        newPromotedPlacement: PromotedPlacement?,
    ) {
        // Without a query, restaurants, limit and rankedIds are replaced, and each becomes null
        // when the new placement is null. With a query, only cyleRexPromotedPlacementInfo is
        // replaced, defaulting to an empty list.
        val updatedPromotedPlacement = if (cyleRexQuery.isEmpty()) {
            this.promotedPlacement.copy(
                restaurants = newPromotedPlacement?.restaurants,
                filteredSearchPromotedLimit = newPromotedPlacement?.filteredSearchPromotedLimit,
                rankedIds = newPromotedPlacement?.rankedIds,
            )
        } else {
            this.promotedPlacement.copy(
                cyleRexPromotedPlacementInfo = newPromotedPlacement?.cyleRexPromotedPlacementInfo
                    ?: listOf(),
            )
        }
        this.promotedPlacement = updatedPromotedPlacement
    }

    fun getPromotedPlacement() = promotedPlacement
}

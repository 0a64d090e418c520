/*
 * Holds nullable promotion data: per-restaurant entries keyed by Long id, a maximum promoted count
 * and candidate ids.
 */
package promotion.state

data class PromotedPlacementData(
    val restaurants: Map<Long, RestaurantPromotedPlacementData>?,
    val promotedRestaurantsMaxNumber: Int?,
    val promotedCandidatesIds: List<Long>?,
)

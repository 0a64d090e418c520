/*
 * Builds the list of restaurant ids with promoted flags for a listing, choosing a strategy by the
 * applied filter state. Dish-search states take their flags from CyleRex data, either in that
 * data's order or matched against the given restaurants. Filter states apply placement rules that
 * cap promotions among open candidates. With no filters, flags come from the per-restaurant map in
 * the placement data. Only the filtered default-sorting case then moves promoted entries to the
 * front.
 */
package app.restaurant.ordering

import app.restaurant.listing.applyTransform
import promotion.state.AppliedFilterType
import promotion.state.PromotedPlacementData
import promotion.state.PromotedRestaurant
import promotion.state.RestaurantCyleRexData
import promotion.state.RestaurantState

private fun movePromotedRestaurantsToTopOfList(
    promotedRestaurants: List<PromotedRestaurant>
): List<PromotedRestaurant> {

    // sortedWith is stable, and comparing b to a puts true before false. For example, [A:false,
    // B:true, C:false, D:true] becomes [B, D, A, C].
    return promotedRestaurants.sortedWith { a, b ->

        compareValues(b.promoted, a.promoted)
    }
}

fun buildRestaurantList(
    restaurants: List<RestaurantState>,
    promotedPlacementData: PromotedPlacementData,
    cyleRexData: List<RestaurantCyleRexData>,
    filtersState: AppliedFilterType,
): List<PromotedRestaurant> {

    return when (filtersState) {

        // The result follows the order of cyleRexData, and restaurants is ignored.
        AppliedFilterType.DISH_SEARCH_APPLIED_DEFAULT_SORTING ->
            fromCyleRexData(cyleRexData)

        AppliedFilterType.FILTERS_APPLIED_DEFAULT_SORTING ->
            applyPromotionPlacements(
                restaurants = restaurants,
                promotedPlacementData = promotedPlacementData
            ).applyTransform(::movePromotedRestaurantsToTopOfList)

        // The result follows the order of restaurants and keeps only those that appear in
        // cyleRexData.
        AppliedFilterType.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING ->
            matchCyleRexResults(
                restaurants = restaurants,
                cyleRexData = cyleRexData
            )

        AppliedFilterType.FILTERS_APPLIED_NON_DEFAULT_SORTING ->
            applyPromotionPlacements(
                restaurants = restaurants,
                promotedPlacementData = promotedPlacementData
            )

        AppliedFilterType.NO_FILTERS_APPLIED ->
            applyPromotionMap(
                restaurants = restaurants,
                promotedPlacementData = promotedPlacementData
            )
    }
}

/**
 * A null promoted value becomes false.
 */
private fun fromCyleRexData(
    cyleRexData: List<RestaurantCyleRexData>
): List<PromotedRestaurant> =
    cyleRexData.map { dish ->
        PromotedRestaurant(
            restaurantId = dish.restaurantId,
            promoted = dish.promoted == true
        )
    }

/**
 * find takes the first match, so duplicate ids reuse the first entry. The search scans cyleRexData
 * once for each restaurant.
 */
private fun matchCyleRexResults(
    restaurants: List<RestaurantState>,
    cyleRexData: List<RestaurantCyleRexData>
): List<PromotedRestaurant> =
    restaurants.mapNotNull { restaurant ->
        cyleRexData.find { it.restaurantId == restaurant.restaurantId }?.let { dish ->
            PromotedRestaurant(
                restaurantId = dish.restaurantId,
                promoted = dish.promoted == true
            )
        }
    }

private fun applyPromotionPlacements(
    restaurants: List<RestaurantState>,
    promotedPlacementData: PromotedPlacementData
): List<PromotedRestaurant> {

    val allocated = mutableListOf<PromotedRestaurant>()

    val candidates =
        promotedPlacementData.promotedCandidatesIds
    val maxPromoted =
        promotedPlacementData.promotedRestaurantsMaxNumber

    var promotedCount = 0

    for (restaurant in restaurants) {

        // If either the cap or the candidate list is missing, each restaurant keeps its own
        // promoted flag.
        allocated +=
            if (maxPromoted == null || candidates == null) {

                PromotedRestaurant(
                    restaurantId = restaurant.restaurantId,
                    promoted = restaurant.promoted
                )

            } else {

                // Closed restaurants are never promoted and do not count toward the cap.
                if (!restaurant.open) {

                    PromotedRestaurant(
                        restaurantId = restaurant.restaurantId,
                        promoted = false
                    )

                } else {

                    // The && short-circuits, so the counter advances only for open candidates.
                    // With a cap of 2 and open candidates A, B and C, A and B are promoted and C
                    // is not. A cap of 0 promotes none.
                    val isPromoted =
                        candidates.contains(restaurant.restaurantId) &&
                                ++promotedCount <= maxPromoted

                    PromotedRestaurant(
                        restaurantId = restaurant.restaurantId,
                        promoted = isPromoted
                    )
                }
            }
    }

    return allocated
}

private fun applyPromotionMap(
    restaurants: List<RestaurantState>,
    promotedPlacementData: PromotedPlacementData
): List<PromotedRestaurant> {

    // When the map is present, a restaurant that is missing from it or has a null flag becomes
    // false. When the map is absent, each restaurant's own flag is used.
    val restaurantMap =
        promotedPlacementData.restaurants

    return restaurants.map { restaurant ->
        if (restaurantMap != null) {
            PromotedRestaurant(
                restaurantId = restaurant.restaurantId,
                promoted = restaurantMap[restaurant.restaurantId]?.promoted == true
            )
        } else {
            PromotedRestaurant(
                restaurantId = restaurant.restaurantId,
                promoted = restaurant.promoted
            )
        }
    }
}

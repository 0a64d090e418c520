/*
 * Rebuilds a restaurant list from promoted-placement data. applyPromotions turns the restaurants
 * into RestaurantState entries and the PromotedPlacement into a config plus RestaurantCyleRexData.
 * It also picks an AppliedFilterType from the query, filters and sorting, and hands all of these
 * to buildRestaurantList. applyPromotedFlags then maps the PromotedRestaurant results back onto
 * the original Restaurant objects in the order they were returned.
 */
package serp.filter

import app.events2.SortingType
import app.restaurant.ordering.buildRestaurantList
import app.search.model.PromotedPlacement
import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.rxjava3.core.Single
import promotion.state.AppliedFilterType
import promotion.state.PromotedPlacementData
import promotion.state.PromotedRestaurant
import promotion.state.RestaurantCyleRexData
import promotion.state.RestaurantPromotedPlacementData
import promotion.state.RestaurantState

fun applyPromotions(
    restaurants: List<Restaurant>,
    promotedPlacement: PromotedPlacement,
    isAnyFilterApplied: Boolean,
    cyleRexQuery: String,
    sortingTypeCurrent: SortingType,
): Single<List<Restaurant>> {
    // Single.just wraps a list that is already computed, so all the mapping runs on the calling
    // thread when applyPromotions is called, not on subscription.
    return Single.just(
        applyPromotedFlags(
            buildRestaurantList(
                mapToRestaurantItems(restaurants),
                mapToPromotedPlacementConfig(promotedPlacement),
                mapToPromotedIds(promotedPlacement),
                getPromotionType(isAnyFilterApplied, cyleRexQuery, sortingTypeCurrent),
            ),
            restaurants,
        ),
    )
}

private fun mapToPromotedIds(
    promotedPlacement: PromotedPlacement,
): List<RestaurantCyleRexData> {
    return promotedPlacement.cyleRexPromotedPlacementInfo.map {
        RestaurantCyleRexData(
            restaurantId = it.restaurantId.toLong(),
            promoted = it.isPromoted,
        )
    }
}

private fun getPromotionType(
    isAnyFilterApplied: Boolean,
    cyleRexQuery: String,
    sortingTypeCurrent: SortingType,
): AppliedFilterType {
    // A non-empty cyleRexQuery takes priority over filters: query "a" with BEST_MATCH gives
    // DISH_SEARCH_APPLIED_DEFAULT_SORTING even when filters are applied. With no query and no
    // filters, the sorting is ignored and the result is NO_FILTERS_APPLIED.
    return if (cyleRexQuery.isNotEmpty() && sortingTypeCurrent != SortingType.BEST_MATCH) {
        AppliedFilterType.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING
    } else if (cyleRexQuery.isNotEmpty()) {
        AppliedFilterType.DISH_SEARCH_APPLIED_DEFAULT_SORTING
    } else if (isAnyFilterApplied && sortingTypeCurrent == SortingType.BEST_MATCH) {
        AppliedFilterType.FILTERS_APPLIED_DEFAULT_SORTING
    } else if (isAnyFilterApplied && sortingTypeCurrent != SortingType.BEST_MATCH) {
        AppliedFilterType.FILTERS_APPLIED_NON_DEFAULT_SORTING
    } else {
        AppliedFilterType.NO_FILTERS_APPLIED
    }
}

private fun mapToPromotedPlacementConfig(
    promotedPlacement: PromotedPlacement,
): PromotedPlacementData {
    // This is null when the placement has no restaurants. If two keys convert to the same Long,
    // the later entry wins.
    val restaurants =
        promotedPlacement.restaurants?.asSequence()?.associateBy(
            { it.key.toLong() },
            { RestaurantPromotedPlacementData(it.value.placementData) },
        )
    val promotedRestaurantsMaxNumber = promotedPlacement.filteredSearchPromotedLimit
    val promotedCandidatesIds = promotedPlacement.rankedIds
    return PromotedPlacementData(
        restaurants = restaurants,
        promotedRestaurantsMaxNumber = promotedRestaurantsMaxNumber,
        promotedCandidatesIds = promotedCandidatesIds,
    )
}

private fun applyPromotedFlags(
    promotedRestaurants: List<PromotedRestaurant>,
    restaurants: List<Restaurant>,
): List<Restaurant> {
    // Entries whose id matches no input restaurant are dropped, and the first restaurant with a
    // matching id is used.
    return promotedRestaurants.mapNotNull { r ->
        restaurants.firstOrNull { it.id == r.restaurantId }?.let {
            val labels = it.labels.toMutableList()
            // One SPONSORED label is removed, then re-added at the end if promoted: [SPONSORED, X]
            // becomes [X] when not promoted and [X, SPONSORED] when promoted.
            labels.remove(Restaurant.Label.SPONSORED)
            if (r.promoted) {
                labels.add(Restaurant.Label.SPONSORED)
            }
            it.copy(labels = labels)
        }
    }
}

private fun mapToRestaurantItems(restaurants: List<Restaurant>): List<RestaurantState> {
    return restaurants.map {
        RestaurantState(
            restaurantId = it.id,
            promoted = it.labels.contains(Restaurant.Label.SPONSORED),
            open = it.status == Restaurant.Status2.OPEN,
        )
    }
}

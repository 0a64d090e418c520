/*
 * Maps an API promoted placement and the text search restaurants into one PromotedPlacement,
 * wrapping every raw id in RestaurantId.
 */
package app.restaurant.mapping

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiPromotedPlacement
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import restaurant2.PromotedPlacement
import restaurant2.PromotedPlacementRestaurant
import restaurant2.RestaurantId
import restaurant2.TextSearchRestaurant

fun toSearchResult(
    apiPromotedPlacement: ApiPromotedPlacement,
    apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
) = PromotedPlacement(
    promotedPlacementMap = apiPromotedPlacement.restaurants.map {
        // The key comes from the map entry's key and shopId from the entry value's restaurantId;
        // if two keys wrap the same value, toMap keeps the later entry.
        RestaurantId(it.key.value) to PromotedPlacementRestaurant(
            shopId = RestaurantId(it.value.restaurantId),
            isPromoted = it.value.defaultPromoted,
        )
    }.toMap(),
    filteredSearchPromotedLimit = apiPromotedPlacement.filteredSearchPromotedLimit,
    rankedIds = apiPromotedPlacement.rankedIds.map { RestaurantId(it.value) },
    searchRestaurants = apiTextSearchRestaurants.map {
        // Keeps the text search order and the promoted flag for each restaurant.
        TextSearchRestaurant(
            restaurantId = RestaurantId(it.restaurantId),
            isPromoted = it.isPromoted,
        )
    }
)

/*
 * Runs restaurants and filters through FilterEngine and returns the restaurants that pass.
 * filterRestaurants converts both inputs to engine models, filters them, maps the returned items
 * back to Restaurant objects by id, and reports the engine's per-filter counts through the
 * callback. All of this happens when filterRestaurants is called, not on subscription.
 */
package app.mapping2

import com.renvalio.serp.screen.model.models.data.Restaurant
import filter.display.Filter
import filterengine.FilterEngine
import filtermodel.FilterCount
import filtermodel.FilterItem
import filtermodel.RestaurantItem
import restaurant2.FilterGroup
import io.reactivex.Observable
internal fun filterRestaurants(
    restaurants: List<Restaurant>,
    filters: List<Filter>,
    updateFiltersCountAction: (List<FilterCount>) -> Unit,
): Observable<List<Restaurant>> {
    val (restaurantItems, filterItems) = buildFilterModels(
        restaurants = restaurants,
        filters = filters,
    )
    val result = FilterEngine.filter(
        restaurants = restaurantItems,
        filters = filterItems,
    )
    val filteredRestaurants = selectMatchingRestaurants(
        restaurants = restaurants,
        filteredRestaurants = result.restaurants,
    )

    // Called before the Observable exists, so the counts are reported even if nobody subscribes.
    updateFiltersCountAction(result.filterCounts)

    // Emits the list that was already computed; subscribing does no further filtering.
    return Observable.just(filteredRestaurants)
}

private fun toFilterGroup(filterGroup: String): FilterGroup = FilterGroup(filterGroup)

/**
 * A RestaurantItem only stands in for a Restaurant, so the items returned by the FilterEngine
 * are mapped back to the original restaurants, in the order the engine returned them.
 */
private fun selectMatchingRestaurants(
    restaurants: List<Restaurant>,
    filteredRestaurants: List<RestaurantItem>,
): List<Restaurant> {
    val selectedRestaurants = mutableListOf<Restaurant>()
    for (filteredRestaurant in filteredRestaurants) {
        // Ids were turned into strings in buildFilterModels and are parsed back here. The !!
        // throws if the engine returns an id not in restaurants, a duplicate id resolves to the
        // first match, and each lookup scans the whole list.
        val matchingRestaurant = restaurants.find { it.id == filteredRestaurant.id.toLong() }!!
        selectedRestaurants.add(matchingRestaurant)
    }
    return selectedRestaurants
}

// Converts restaurants and filters into the models used by the FilterEngine.
private fun buildFilterModels(
    restaurants: List<Restaurant>,
    filters: List<Filter>,
): Pair<List<RestaurantItem>, List<FilterItem>> {
    val restaurantItems = restaurants.map { restaurant ->
        RestaurantItem(
            id = restaurant.id.toString(),
            deliveryCost = restaurant.name,
        )
    }

    val filterItems = filters.map { filter ->
        FilterItem(
            filter = filter.id,
            group = toFilterGroup(filter.group),
            items = filter.restaurantIds.map { it.toString() }.toSet(),
            selected = filter.isSelected is Filter.SelectionState.Selected,
        )
    }

    return restaurantItems to filterItems
}

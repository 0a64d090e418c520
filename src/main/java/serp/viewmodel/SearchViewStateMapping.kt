package serp.viewmodel

import filter.display.Filter
import filters.FilterOption
import refine.FilterType
import results.FilterState
import results.Resource
import results.SearchResults
import results.SearchViewState

/**
 * The combined result as the view-based restaurant list reads it. A success without data (no
 * search yet) gives no resource, which the list ignores.
 */
internal fun RestaurantAndFilterResult.toSearchViewState() = SearchViewState(
    restaurantsResult?.toResource(),
    filtersResult?.toFilterState(),
)

private fun Result2<SerpResult>.toResource(): Resource<SearchResults>? {
    val results = data?.toSearchResults()
    return when (status) {
        Result2.Status.SUCCESS -> when {
            data == null -> null
            data.isRestaurantListRefreshing -> Resource(Resource.Status.REFRESHING, results)
            else -> Resource(Resource.Status.SUCCESS, results)
        }
        Result2.Status.ERROR -> Resource(
            Resource.Status.ERROR,
            results,
            error,
            errorType?.let { Resource.ErrorType.valueOf(it.name) },
        )
        Result2.Status.LOADING -> Resource(Resource.Status.LOADING, results)
    }
}

// The searched dish is the one the list shows now, which a dish query update may have changed
// since the search; sortedByText is the server's name of the sort.
private fun SerpResult.toSearchResults() = SearchResults(
    restaurants = displayRestaurants,
    restaurantCount = displayRestaurants.size,
    searchTerm = cyleRexQuery,
    sortedByText = sortingType.analyticsValue,
    cuisineNames = selectedCuisineFilters,
    sortOption = sortingType,
    refinementVisibility = SearchResults.RefinementVisibility.valueOf(serpUiState.name),
    searchParams = searchQuery?.copy(dishQuery = cyleRexQuery.ifEmpty { null }),
    location = searchAddress.ifEmpty { searchQuery?.title.orEmpty() }
        .takeIf { it.isNotEmpty() }
        ?.let { SearchResults.Location(it) },
)

// Cuisines are the refine group's standard chips (carousel first); the other filters are toggles.
private fun FiltersResult.toFilterState(): FilterState {
    val layout = filtersLayout
    val cuisines = layout?.let { it.carouselFilters.filters + it.refineScreenFilters.filters }.orEmpty()
    val others = layout?.otherFilters?.filters.orEmpty()
    val selectedIds = (cuisines + others)
        .filter { it.isSelected == Filter.SelectionState.Selected }
        .map { it.id.value } + cuisineFiltersThatWereSelected
    val selectedOptions = selectedIds.mapNotNull(FilterOption::fromId).toMutableSet()
    if (hasWithDiscountsFilterBeenUsed) selectedOptions.add(FilterOption.WITH_DISCOUNTS)
    val items = cuisines.map { it.toItem(FilterType.Chip.Standard) } + others.map { it.toItem(FilterType.Toggle) }
    return FilterState(
        showFilters = layout != null,
        selectedOptions = selectedOptions,
        refineFilters = FilterState.RefineFilters(FilterState.Group(items)),
        isRefined = selectedIds.isNotEmpty(),
    )
}

private fun filter.display.DisplayFilter.toItem(type: FilterType) =
    FilterState.Item(id.value, displayName, isSelected == Filter.SelectionState.Selected, type)

/*
 * Holds the filter and sorting state for the restaurant cards as one value, with every list kept
 * as an ImmutableList.
 */
package restaurantslist

import app.events2.SortingType
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter
import utilities.compose.ImmutableList

/**
 * Cuisine filters appear twice, as selected names and as names that were selected. Special offers
 * carries separate current and has-been-used flags.
 */
data class ImmutableRestaurantCardFilters(
    val cyleRexQuery: String,
    val filterByNameQuery: String,
    val selectedCuisineFiltersNames: ImmutableList<String>,
    val selectedRefinementFilters: ImmutableList<DisplayFilter>,
    val displayCuisineTypes: ImmutableList<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: ImmutableList<String>,
    val refineScreenFilters: ImmutableList<DisplayFilter>,
    val specialOffersFilterIsCurrentlySelected: Boolean,
    val specialOffersFilterHasBeenUsed: Boolean,
    val selectedSortingType: SortingType,
)

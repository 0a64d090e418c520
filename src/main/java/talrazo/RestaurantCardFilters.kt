/*
 * Holds the restaurant-card filter and sort state as one immutable snapshot: two text queries,
 * cuisine and refinement selections, the cuisine types and refine filters on offer, two
 * special-offer flags and the selected sorting type.
 */
package talrazo

import app.events2.SortingType
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter

data class RestaurantCardFilters(
    val cyleRexQuery: String,
    val filterByNameQuery: String,
    val selectedCuisineFiltersNames: List<String>,
    val selectedRefinementFilters: List<DisplayFilter>,
    val displayCuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val refineScreenFilters: List<DisplayFilter>,
    val specialOffersFilterIsCurrentlySelected: Boolean,
    val specialOffersFilterHasBeenUsed: Boolean,
    val selectedSortingType: SortingType,
)

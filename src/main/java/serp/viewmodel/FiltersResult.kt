/*
 * Bundles the filter-side state for the results screen: the filters layout may be null, and
 * scrollToOtherCategories tells the screen whether to scroll.
 */
package serp.viewmodel

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFiltersLayout

data class FiltersResult(
    val displayCuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val hasWithDiscountsFilterBeenUsed: Boolean,
    val screenInitialisation: Boolean,
    val filtersLayout: DisplayFiltersLayout?,
    val scrollToOtherCategories: ScrollTrigger
)

/*
 * Holds the filter state for a results screen in immutable lists: cuisine options and picks,
 * refine and other filters, discount-filter use, and a screen-initialisation flag.
 */
package app.search.ui

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter
import utilities.compose.ImmutableList

data class ImmutableFiltersResult(
    val displayCuisineTypes: ImmutableList<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: ImmutableList<String>,
    val refineScreenFilters: ImmutableList<DisplayFilter>,
    val hasWithDiscountsFilterBeenUsed: Boolean,
    val screenInitialisation : Boolean,
    val otherFilters : ImmutableList<DisplayFilter>?
)

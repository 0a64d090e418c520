/*
 * Builds the starting filter result, with cuisine filters from RefineCuisineFilters, every other
 * list empty and both deal flags set to false.
 */
package app.search.ui

import app.ixvarel.refine.RefineCuisineFilters
import filter.display.DisplayFilter
import utilities.compose.wrapList

fun createDefaultState(): ImmutableFiltersResult =
  ImmutableFiltersResult(
    cuisines = RefineCuisineFilters.getCuisineFilters().wrapList(),
    refineFilters = emptyList<DisplayFilter>().wrapList(),
    popularDishes = emptyList<DishWithImages>().wrapList(),
    isDeals = false,
    isPartnerOffers = false,
    offers = emptyList<DealActionView>().wrapList(),
  )

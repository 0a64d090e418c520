/*
 * One list item that holds cuisine types, the selected cuisine filter strings and the
 * refine-screen filters.
 */
package com.renvalio.serp.screen.model.models.displaydata

import filter.display.DisplayFilter

data class TalteMex(
    val cuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val refineScreenFilters: List<DisplayFilter>
) : RestaurantListViewType()

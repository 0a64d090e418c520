package com.renvalio.serp.restaurantslist.ui.adapter

import app.events2.SortingType
import filters.FilterOption
import results.FilterState

/**
 * What the list's header and banner need besides the restaurants: the searched dish, the sort,
 * the chosen cuisines and filters, and whether any refinement is on.
 */
data class RestaurantListMetadata(
    val searchTerm: String,
    val sortedByText: String,
    val cuisineNames: List<String>,
    val selectedOptions: Set<FilterOption>,
    val cuisineChips: List<FilterState.Item>,
    val hasDiscountsSelected: Boolean,
    val isRefinementActive: Boolean,
    val sortOption: SortingType,
)

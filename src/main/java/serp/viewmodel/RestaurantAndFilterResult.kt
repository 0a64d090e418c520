/*
 * Pairs the restaurant and filter results, and either may be null.
 */
package serp.viewmodel

import serp.viewmodel.Result2 as Result

data class RestaurantAndFilterResult(
    val restaurantsResult: Result<SerpResult>?,
    val filtersResult: FiltersResult?
)

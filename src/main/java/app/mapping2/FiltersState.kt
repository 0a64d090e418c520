/*
 * Immutable snapshot of the filters keyed by FilterKey, which keys were selected, and the optional
 * sections layout.
 */
package app.mapping2

import filter.display.Filter
import filter.display.SectionsLayout

internal data class FiltersState(
    val filters: Map<FilterKey, Filter>,
    val filtersThatWereSelected: Set<FilterKey>,
    val otherFilters: Set<Filter.FilterId>,
    val hasWithDiscountsFilterBeenSelected: Boolean,
    val filtersLayout: SectionsLayout?,
)

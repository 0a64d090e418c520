package results

import filters.FilterOption
import refine.FilterType

/**
 * The filter choices of the list: the selected options, the cuisine chips of the refine group,
 * whether any filter is on ([isRefined]) and whether the filter rows are shown at all.
 */
data class FilterState(
    val showFilters: Boolean,
    val selectedOptions: Set<FilterOption>,
    val refineFilters: RefineFilters?,
    val isRefined: Boolean,
) {
    data class RefineFilters(val group: Group?)

    data class Group(val items: List<Item>)

    data class Item(val id: String, val title: String, val isSelected: Boolean, val type: FilterType)
}

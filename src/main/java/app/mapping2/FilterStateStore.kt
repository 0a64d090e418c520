/*
 * Holds filter selection state and derives the lists and layout the UI reads from it. Each public
 * mutator replaces one immutable FiltersState snapshot: updateFilters rebuilds the filter map and
 * the section layout, while toggles, counts, layout changes and clears produce copies of the
 * current snapshot. The map is keyed by filter id plus an optional vertical. Reads narrow it by an
 * optional selected vertical, where a filter with no vertical can match any vertical. Until
 * updateFilters or updateLayout runs, the map is empty and getFilterLayout returns null.
 */
package app.mapping2

import filter.counts.FilterCount
import filter.display.DisplayFilter
import filter.display.Filter
import filter.display.FilterSection
import filter.display.DisplayFiltersDesc as FiltersDescription
import filter.display.DisplayFiltersLayout as FiltersLayout
import filter.display.SectionsLayout
import fp.core.fold
import fp.core.none
import fp.core.some
import analytics.AnalyticsValue as Option
import restaurant2.FilterId
import restaurant2.RestaurantFilter
import restaurant2.Vertical2

internal class FilterStateStore {

    /**
     * Single snapshot of all store data; each public mutator reads it and assigns a new value
     * rather than changing it in place.
     */
    private var state: FiltersState = FiltersState(
        filters = emptyMap(),
        filtersThatWereSelected = emptySet(),
        otherFilters = emptySet(),
        hasWithDiscountsFilterBeenSelected = false,
        filtersLayout = null,
    )

    /**
     * Returns filters in the Selected state. With no vertical, every selected filter counts; with
     * vertical v1, a selected filter tagged v1 or tagged with no vertical is kept, and one tagged
     * v2 is dropped.
     */
    fun getActiveFilters(selectedVerticalId: Option<Vertical2>): List<Filter> {
        return selectedVerticalId.fold(
            state.filters.values.filter { it.isSelected == Filter.SelectionState.Selected }
        ) {
            // Without a vertical match, filters that are not bound to any vertical still count as active
            state.filters.values.filter {
                it.isSelected == Filter.SelectionState.Selected && (it.verticalId == selectedVerticalId ||
                    it.verticalId == none<Vertical2>())
            }
        }
    }

    /**
     * Writes each count onto every map entry sharing its filter id, across all verticals,
     * replacing the selection with Unselected carrying that count, so an entry that was Selected
     * becomes Unselected. Entries are read from the original map, so when two counts share an id
     * the later one wins; a count matching no id changes nothing.
     */
    private fun updateFilterCounts(state: FiltersState, filterCounts: List<FilterCount>): FiltersState {
        val updatedMap = state.filters.toMutableMap()
        filterCounts.forEach { count ->
            val affectedKeys = state.filters.keys.filter { it.filterId == count.id }
            affectedKeys.forEach { key ->
                state.filters[key]?.let { filter ->
                    updatedMap[key] = filter.copy(
                        isSelected = Filter.SelectionState.Unselected(count = count.count)
                    )
                }
            }
        }
        return state.copy(filters = updatedMap)
    }

    private fun updateFilters(
        filters: List<Filter>,
        otherFiltersIds: List<FilterId>,
        filtersLayout: SectionsLayout?
    ): FiltersState {
        // associateBy keeps the last filter when two share both id and vertical, so such
        // duplicates collapse to one entry.
        val filtersMap = filters.associateBy { FilterKey(it.id, it.verticalId) }

        // Builds a fresh snapshot: the selection history and discount flag carry over from the
        // current state, while filters, otherFilters and layout are replaced.
        return FiltersState(
            filters = filtersMap,
            filtersThatWereSelected = state.filtersThatWereSelected,
            otherFilters = otherFiltersIds.map { Filter.FilterId(it.value) }.toSet(),
            hasWithDiscountsFilterBeenSelected = state.hasWithDiscountsFilterBeenSelected,
            filtersLayout = filtersLayout,
        )
    }

    private fun updateLayout(
        state: FiltersState,
        filters: List<RestaurantFilter>,
        carouselOrder: List<FilterId>,
        otherFiltersIds: List<FilterId>,
        selectedVerticalId: Vertical2,
    ): FiltersState {
        // Only the layout changes; the filter map and its selections stay as they are. The
        // vertical is always passed as present, so the carousel is narrowed to that vertical.
        return state.copy(
            filtersLayout = buildFiltersLayout(
                initialFilters = filters,
                otherFiltersIds = otherFiltersIds,
                newlySelectedVerticalId = some(selectedVerticalId),
                carouselFiltersIds = carouselOrder,
            )
        )
    }

    private fun toggleFilter(
        state: FiltersState,
        filterId: String,
        selectedVerticalId: Option<Vertical2>,
    ): FiltersState {
        // An id with no entry under either the vertical key or the vertical-free key leaves the
        // state unchanged.
        val filter = findFilterById(
            state, filterId, selectedVerticalId
        ) ?: return state
        // Turning a filter off uses Unselected(null), dropping any count set by
        // updateFilterCounts.
        val toggledSelection = when (filter.isSelected) {
            is Filter.SelectionState.Selected -> Filter.SelectionState.Unselected(null)
            is Filter.SelectionState.Unselected -> Filter.SelectionState.Selected
        }
        val toggledFilter = filter.copy(isSelected = toggledSelection)
        // The toggled filter is stored under its own id and vertical, so a filter found through
        // the vertical-free fallback updates that entry rather than adding a vertical-specific
        // one. Its key is recorded in filtersThatWereSelected on every toggle, on or off, unless
        // the id is in otherFilters. The discount flag latches once WITH_DISCOUNTS_ID is toggled;
        // nothing in this class resets either value.
        return state.copy(
            filters = state.filters + (FilterKey(
                filterId = toggledFilter.id,
                verticalId = toggledFilter.verticalId
            ) to toggledFilter),
            filtersThatWereSelected = if (state.otherFilters.contains(Filter.FilterId(filterId))) state.filtersThatWereSelected else state.filtersThatWereSelected.plus(
                FilterKey(
                    filterId = toggledFilter.id,
                    verticalId = toggledFilter.verticalId
                )
            ),
            hasWithDiscountsFilterBeenSelected = state.hasWithDiscountsFilterBeenSelected || filterId == WITH_DISCOUNTS_ID
        )
    }

    private fun findFilterById(
        state: FiltersState,
        filterId: String,
        selectedVerticalId: Option<Vertical2>,
    ): Filter? {
        val verticalSpecificKey = FilterKey(filterId = Filter.FilterId(filterId), verticalId = selectedVerticalId)
        val genericKey = FilterKey(filterId = Filter.FilterId(filterId), verticalId = none())

        // Prefers the entry tagged with the selected vertical and falls back to the vertical-free
        // entry; with an empty vertical both keys are the same.
        return state.filters[verticalSpecificKey] ?: state.filters[genericKey]
    }

    /**
     * Wraps the three id lists in sections with fixed titles; the ids keep the order they are
     * given in.
     */
    private fun createMutatedLayout(
        carouselFiltersIds: List<Filter.FilterId>,
        refineScreenFiltersIds: List<Filter.FilterId>,
        otherFiltersIds: List<Filter.FilterId>,
    ): SectionsLayout {
        val mutatedCarouselFilters =
            FilterSection(FilterSection.SectionTitle("Filters Carousel"), carouselFiltersIds)
        val mutatedRefineScreenFilters =
            FilterSection(FilterSection.SectionTitle("Filters (A-Z)"), refineScreenFiltersIds)
        val mutatedOtherFilters = FilterSection(FilterSection.SectionTitle("Filters"), otherFiltersIds)

        return SectionsLayout(
            carouselFilters = mutatedCarouselFilters,
            refineScreenFilters = mutatedRefineScreenFilters,
            otherFilters = mutatedOtherFilters
        )
    }

    private fun buildFiltersLayout(
        initialFilters: List<RestaurantFilter>,
        otherFiltersIds: List<FilterId>,
        newlySelectedVerticalId: Option<Vertical2>,
        carouselFiltersIds: List<FilterId>,
    ): SectionsLayout {
        val allFilterIds = initialFilters.map { Filter.FilterId(it.id.value) }
        val otherFilterIds = otherFiltersIds.map { Filter.FilterId(it.value) }
        // Without a vertical, the carousel ids pass through in order, duplicates included. With
        // one, ids are deduplicated and kept only if an initial filter with that id carries that
        // vertical, so vertical-free filters drop out of the carousel.
        val carouselFilterIds = carouselFiltersIds.map { Filter.FilterId(it.value) }

        // With a selected vertical, the carousel only keeps the filters that belong to that vertical
        val carouselFiltersForLayout = newlySelectedVerticalId.fold(carouselFilterIds) { verticalId ->
            carouselFiltersIds.filter { carouselId ->
                initialFilters.any { filter ->
                    filter.id == carouselId && filter.verticalId.fold(false) { it == verticalId }
                }
            }.distinct().map { Filter.FilterId(it.value) }
        }

        // The refine screen gets every initial id not named in the full carousel list or the other
        // list, in first-seen order. Example: filters a (v1), b (v2), and c and d with no
        // vertical; carousel [a, b], other [d], vertical v1. The carousel becomes [a] and refine
        // becomes [c], so b appears in neither section.
        val refineScreenFilterIds =
            allFilterIds.toSet().subtract(carouselFilterIds.union(otherFilterIds))
                .toList()
        return createMutatedLayout(
            carouselFiltersIds = carouselFiltersForLayout,
            refineScreenFiltersIds = refineScreenFilterIds,
            otherFiltersIds = otherFilterIds
        )
    }

    private fun buildLayoutSection(
        filterLayoutDesc: FilterSection,
        verticalId: Option<Vertical2>,
    ): FiltersDescription {
        val title = filterLayoutDesc.title
        val filterIds = filterLayoutDesc.filters

        // Each id is looked up only under the exact given vertical, with no fallback to the
        // vertical-free entry as in findFilterById; ids without such an entry are left out of the
        // section.
        val section = filterIds.mapNotNull { id ->
            state.filters[FilterKey(filterId = id, verticalId = verticalId)]?.let {
                DisplayFilter(
                    id = id,
                    title = it.title,
                    selectionState = it.isSelected
                )
            }
        }

        return FiltersDescription(title, section)
    }

    /**
     * Controls which current selections updateFilters carries into the rebuilt filters. ALL keeps
     * every one, OTHER_FILTERS keeps only those whose id is in otherFiltersIds, and NONE resets
     * all to Unselected(null).
     */
    enum class KeepSelection {
        ALL, OTHER_FILTERS, NONE
    }

    fun updateFilterCounts(filterCounts: List<FilterCount>) {
        state = updateFilterCounts(state = state, filterCounts = filterCounts)
    }


    fun updateFilters(
        initialFilters: List<RestaurantFilter>,
        carouselFiltersIds: List<FilterId>,
        otherFiltersIds: List<FilterId>,
        keepSelection: KeepSelection,
        newlySelectedVerticalId: Option<Vertical2>,
    ) {
        // Selections are read from the old state here, before the assignment below replaces it;
        // reversing that order would lose them. Titles are trimmed, and an empty group falls back
        // to the filter's own id.
        val updatedFilters = initialFilters.map { filter ->
            Filter(
                id = Filter.FilterId(filter.id.value),
                title = filter.title.value.trim(),
                restaurantIds = filter.restaurantIds.map { it.value.toLong() },
                group = Filter.Group2(filter.group.value.ifEmpty { filter.id.value }),
                isSelected = selectionForKeep(
                    currentFilters = state.filters,
                    filterId = filter.id,
                    filterVerticalId = filter.verticalId,
                    otherFiltersIds = otherFiltersIds,
                    keepSelection = keepSelection,
                ),
                verticalId = filter.verticalId,
            )
        }

        // The layout is built from the incoming lists, not from the old state.
        val layout = buildFiltersLayout(
            initialFilters = initialFilters,
            otherFiltersIds = otherFiltersIds,
            newlySelectedVerticalId = newlySelectedVerticalId,
            carouselFiltersIds = carouselFiltersIds
        )

        state = updateFilters(
            filters = updatedFilters,
            otherFiltersIds = otherFiltersIds,
            filtersLayout = layout
        )
    }

    private fun selectionForKeep(
        currentFilters: Map<FilterKey, Filter>,
        filterId: FilterId,
        filterVerticalId: Option<Vertical2>,
        otherFiltersIds: List<FilterId>,
        keepSelection: KeepSelection,
    ): Filter.SelectionState {
        return when (keepSelection) {
            KeepSelection.ALL -> currentSelection(currentFilters, filterId, filterVerticalId)
            KeepSelection.OTHER_FILTERS -> if (otherFiltersIds.contains(filterId)) {
                currentSelection(currentFilters, filterId, filterVerticalId)
            } else {
                Filter.SelectionState.Unselected(null)
            }

            KeepSelection.NONE -> Filter.SelectionState.Unselected(null)
        }
    }

    private fun currentSelection(
        currentFilters: Map<FilterKey, Filter>,
        filterId: FilterId,
        filterVerticalId: Option<Vertical2>,
    ): Filter.SelectionState {
        // Exact key lookup with the filter's own vertical; a filter new to the map starts as
        // Unselected(null), while a kept Unselected state keeps its count.
        return currentFilters[FilterKey(Filter.FilterId(filterId.value), filterVerticalId)]?.isSelected
            ?: Filter.SelectionState.Unselected(null)
    }

    fun toggleFilterSelection(
        filterId: String, selectedVerticalId: Option<Vertical2>
    ) {
        state = toggleFilter(state = state, filterId = filterId, selectedVerticalId = selectedVerticalId)
    }

    fun updateLayout(
        initialFilters: List<RestaurantFilter>,
        carouselFiltersIds: List<FilterId>,
        otherFiltersIds: List<FilterId>,
        selectedVerticalId: Vertical2,
    ) {
        state = updateLayout(
            state = state,
            filters = initialFilters,
            carouselOrder = carouselFiltersIds,
            otherFiltersIds = otherFiltersIds,
            selectedVerticalId = selectedVerticalId
        )
    }

    fun clearSelections() {
        state = clearAllSelections(state)
    }

    private fun clearAllSelections(state: FiltersState): FiltersState {
        // Every entry becomes Unselected(null), which also drops counts; the selection history and
        // discount flag are left unchanged.
        val clearedFilters = state.filters.mapValues { (_, filter) ->
            filter.copy(isSelected = Filter.SelectionState.Unselected(null))
        }
        return state.copy(filters = clearedFilters)
    }

    fun clearVerticalSelections() {
        state = clearVerticalSelections(state)
    }

    // Only filters bound to a vertical lose their selection
    private fun clearVerticalSelections(state: FiltersState): FiltersState {
        val clearedFilters = state.filters.mapValues { (_, filter) ->
            filter.verticalId.fold(filter) {
                filter.copy(isSelected = Filter.SelectionState.Unselected(null))
            }
        }
        return state.copy(filters = clearedFilters)
    }

    /**
     * Keeps the selected filters from getActiveFilters whose id is not in otherFilters;
     * getSelectedFilters returns the rest, so the two split the active list between them.
     */
    fun getUnselectedFilters(selectedVerticalId: Option<Vertical2>): List<Filter> {
        val activeFilters = getActiveFilters(selectedVerticalId)
        return activeFilters.filter {
            !state.otherFilters.contains(it.id)
        }
    }

    fun getSelectedFilters(selectedVerticalId: Option<Vertical2>): List<Filter> {
        val activeFilters = getActiveFilters(selectedVerticalId)
        return activeFilters.filter {
            state.otherFilters.contains(it.id)
        }
    }

    fun hasDiscounts() = state.hasWithDiscountsFilterBeenSelected

    /**
     * Without a vertical, every recorded id is returned, with ids shared across verticals merged.
     * With one, only keys tagged with exactly that vertical count, so vertical-free keys are left
     * out, unlike in getActiveFilters.
     */
    fun getSelectedFilterIds(selectedVerticalId: Option<Vertical2>): Set<Filter.FilterId> {
        val defaultFilterIds = state.filtersThatWereSelected.map { it.filterId }.toSet()

        return selectedVerticalId.fold(defaultFilterIds) {
            state.filtersThatWereSelected.filter {
                it.verticalId == selectedVerticalId
            }.map {
                it.filterId
            }.toSet()
        }
    }

    /**
     * Null until updateFilters or updateLayout has built a layout. Carousel and refine sections
     * are resolved under the selected vertical, but the other section always uses the
     * vertical-free key, so only vertical-free entries appear there.
     */
    fun getFilterLayout(selectedVerticalId: Option<Vertical2>): FiltersLayout? {
        val layout = state.filtersLayout
        return layout?.let {
            FiltersLayout(
                carouselFilters = buildLayoutSection(it.carouselFilters, selectedVerticalId),
                refineScreenFilters = buildLayoutSection(
                    it.refineScreenFilters,
                    selectedVerticalId
                ),
                otherFilters = buildLayoutSection(it.otherFilters, none())
            )
        }
    }

    /**
     * No vertical returns every entry; a vertical keeps entries tagged with it plus vertical-free
     * ones. Example: with entries tagged v1, v2 and none, and v1 selected, the v1 and none entries
     * are returned.
     */
    fun getVisibleFilterValues(selectedVerticalId: Option<Vertical2>): List<Filter> {
        return selectedVerticalId.fold(state.filters.values.toList()) { verticalId ->
            state.filters.values.filter { filter ->
                filter.verticalId.fold(true) { it == verticalId }
            }
        }
    }

    private companion object {
        /**
         * Compared against the raw id string passed to toggleFilter, not against a FilterKey.
         */
        const val WITH_DISCOUNTS_ID = "with_discounts"
    }
}

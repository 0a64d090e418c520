package app.searchscreen

import app.events2.ClearFilters
import app.events2.FilterSelectionToggledEvent
import app.events2.LocationChanged
import app.events2.SortingChangedEvent
import app.events2.SortingType
import filter.display.Filter.FilterId
import app.search.screen.SearchNavigator
import serp.viewmodel.SerpViewModel

/**
 * Every method has a default body that turns one filter action into a single store event or
 * navigator call, so implementers only supply store and router.
 */
internal interface FilterInputProcessor : SearchScreen {

    val store: SerpViewModel
    val router: SearchNavigator

    fun applyFilter(filterId: FilterId) {
        store.dispatch(FilterSelectionToggledEvent(filterId))
    }

    fun selectSorting(selectedSortingType: SortingType) {
        store.dispatch(SortingChangedEvent(selectedSortingType))
    }

    /**
     * Only cuisineName reaches the store, and the event toggles that filter, so the store decides
     * the resulting selection.
     */
    fun onCuisineSelected(cuisineName: String, position: Int, selected: Boolean) {
        store.dispatch(FilterSelectionToggledEvent(FilterId(cuisineName)))
    }

    fun resetFilters() {
        router.navigateToRestaurantList()
    }

    fun clearFilters() {
        router.navigateToRestaurantList()
    }

    fun closeFilters() {
        store.dispatch(LocationChanged)
    }

    fun dismissFilters() {
        store.dispatch(ClearFilters)
    }
}

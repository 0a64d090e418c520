/*
 * Turns filter and sorting choices into SerpViewModel events and sends back navigation to the
 * restaurant list; implementers supply the view model and the navigator.
 */
package app.searchscreen

import app.events2.FilterSelectionToggledEvent
import app.events2.LocationChanged
import app.events2.SortingChangedEvent
import app.events2.SortingType
import filter.display.Filter
import app.search.screen.SearchNavigator
import serp.viewmodel.SerpViewModel

interface FilterScreen : SearchScreen {

    fun onFilterSelected(filterId: String) {
        viewModel.onEvent(event = FilterSelectionToggledEvent(Filter.FilterId(filterId)))
    }

    fun onSortingSelected(sortingType: SortingType) {
        viewModel.onEvent(event = SortingChangedEvent(sortingType))
    }

    /**
     * A reset is two events in this order: LocationChanged, then sorting back to BEST_MATCH.
     */
    fun onResetFilters() {
        viewModel.onEvent(event = LocationChanged)
        viewModel.onEvent(event = SortingChangedEvent(SortingType.BEST_MATCH))
    }

    val viewModel: SerpViewModel

    val router: SearchNavigator

    fun onBack() {
        router.navigateToRestaurantList()
    }

}

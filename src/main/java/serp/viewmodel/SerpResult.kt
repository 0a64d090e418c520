/*
 * Holds one immutable snapshot of the search results screen: the restaurants, the cuisine filters
 * and sorting in use, the text and assistant input state, the carousels, the verticals and the
 * delivery toggle flags. Because it is a data class, callers get value equality and copy(), so a
 * screen change can be made as a new instance with only some fields replaced.
 */
package serp.viewmodel

import app.events2.SearchQuery
import app.events2.SortingType
import app.search.model.CarouselData
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import display.state.DisplayVertical

/**
 * Data class combining all possible information that will be rendered
 */
data class SerpResult(
    val displayRestaurants: List<DisplayRestaurant>,
    val selectedCuisineFilters: List<String>,
    val sortingType: SortingType,
    val serpUiState: SerpUiState,
    val filterByNameQuery: String,
    val searchQuery: SearchQuery?,
    val searchAddress: String,
    val carouselData: List<CarouselData>,
    val cyleRexActivated: Boolean,
    val cyleRexSuggestionsActivated: Boolean,
    val cyleRexQuery: String,
    val cyleRexUserInput: String,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val newFiltersOrSortingApplied: ScrollTrigger,
    val verticals: List<DisplayVertical>,
    val isDeliveryToggleSelected: Boolean,
    val isDeliveryCollectionToggleEnabled: Boolean,
    val chatAssistantActivated: Boolean
) {

    /**
     * Each SerpResult carries exactly one of these three values in serpUiState.
     */
    enum class SerpUiState {
        SHOW_ALL_REFINEMENT,
        SHOW_ALL_BUT_SORT_BY_DISTANCE,
        HIDE_ALL_REFINEMENT
    }

}

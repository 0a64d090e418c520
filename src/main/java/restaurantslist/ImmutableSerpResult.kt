/*
 * Collects the search results screen state in one value: restaurants, cuisine filters, verticals,
 * sorting, carousels, the name filter, postcode, the cyleRex query and input with their activation
 * flags, and UI flags for refresh, focus, dialog display and the delivery toggle.
 */
package restaurantslist

import app.events2.SortingType
import utilities.compose.ImmutableList as StableList
import display.state.DisplayVertical
import serp.viewmodel.SerpResult.SerpUiState
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import app.search.ui.ImmutableCarouselData
import utilities.compose.ImmutableList

/**
 * verticals is declared through the StableList import alias, which names the same ImmutableList
 * type as the other list fields.
 */
data class ImmutableSerpResult(
    val displayRestaurants: ImmutableList<DisplayRestaurant>,
    val selectedCuisineFilters: ImmutableList<String>,
    val verticals: StableList<DisplayVertical>,
    val sortingType: SortingType,
    val serpUiState: SerpUiState,
    val filterByNameQuery: String,
    val postcode: String?,
    val carouselData: ImmutableList<ImmutableCarouselData>,
    val cyleRexActivated: Boolean,
    val cyleRexSuggestionsActivated: Boolean,
    val cyleRexQuery: String,
    val cyleRexUserInput: String,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val isDeliveryToggleSelected: Boolean
)

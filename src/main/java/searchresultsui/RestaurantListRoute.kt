package searchresultsui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import app.search.ui.ImmutableFiltersResult
import app.search.ui.RestaurantListError
import app.search.ui.RestaurantListHeader
import app.search.ui.SectionHeader
import app.search.ui.SectionHeaderData
import app.search.ui.TalraZo
import app.search.ui.buildHeader
import androidx.compose.ui.platform.LocalContext
import display.state.RestaurantStatus
import filter.display.Filter
import restaurantlist.ui.EmptyRestaurantList
import app.zallefen.BasketScreenSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import analytics.AnalyticsValue
import app.searchscreen.FilterInputProcessor
import app.searchscreen.RestaurantListInputProcessor
import functional.partial
import io.ZalleFenFinderIndicator
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import resources.RestaurantPluralIds
import resources.RestaurantStringIds
import restaurantslist.LocationWidget
import serp.viewmodel.FiltersResult
import serp.viewmodel.Result2
import serp.viewmodel.SerpViewModel
import utilities.compose.wrapList

/**
 * The restaurant_list route until the first commit's list screen (app.search.ui.RestaurantListScreen,
 * whose layers come from other versions of the app than the view model) compiles: the location
 * widget of the list screen's top bar, the first commit's list header (RestaurantListHeader: the
 * dish search box, the filters button, the assistant button where the assistant chat is on, and
 * the cuisine filters carousel), and one restaurant card per restaurant of the view model's latest
 * result in the content's open, preorder and closed sections, as the first commit's RestaurantList
 * draws them in list mode, or the content's empty view
 * (EmptyRestaurantList) when there are none and its error view (RestaurantListError) when the search
 * failed. Nothing is drawn before the first result with data or error. The widget shows the searched address and opens the address entry; an
 * address picked there goes to the input processor. The header's actions, distances and prices go
 * through the input processor (the activity's formatters), a card click is its restaurant-chosen
 * event, and a card's cuisine image is its restaurant's banner.
 */
@Composable
internal fun RestaurantListRoute(
    viewModel: SerpViewModel,
    inputProcessor: RestaurantListInputProcessor,
    filterInputProcessor: FilterInputProcessor,
    isAssistantChatButtonVisible: Boolean,
    isCyleRexEnabled: Boolean,
    isTileRedesignAndOfflinePartnersEnabled: Boolean,
    isSearchResultsInfoIconVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    val resultFlow = remember(viewModel) { viewModel.combinedResult.asFlow() }
    val combinedResult by resultFlow.collectAsState(initial = null)
    val restaurantsResult = combinedResult?.restaurantsResult ?: return
    if (restaurantsResult.status == Result2.Status.ERROR) {
        // As the list screen's content: the error view of the error's type, whose retry (and,
        // after a dish search, "view all results") clears the search and asks the server again.
        // The server here has no allergen search, so its view is never chosen.
        RestaurantListError(
            errorType = restaurantsResult.errorType,
            statusCode = restaurantsResult.errorCode,
            isCyleRex = restaurantsResult.data?.cyleRexActivated ?: false,
            shouldNoAllergenSearchSupportedViewBePresented = { _, _ -> false },
            shouldCyleRexNetworkErrorViewBePresented = { isCyleRex -> isCyleRex },
            onEmptyCyleRexViewAllResultsTextClicked = inputProcessor::onRetryButtonClicked,
            modifier = modifier.fillMaxSize(),
            onRetryButtonClicked = inputProcessor::onRetryButtonClicked,
        )
        return
    }
    val serpResult = restaurantsResult.data ?: return
    val filtersResult = combinedResult?.filtersResult
    val restaurants = serpResult.displayRestaurants
    Box(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // As the list screen's top bar: collection when the delivery toggle is off.
            LocationWidget(
                searchAddress = serpResult.searchAddress,
                isCollection = !serpResult.isDeliveryToggleSelected,
                onAddressAutocompleteActivityResult = inputProcessor::onAddressAutocompleteActivityResult,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The list screen's header (app.search.ui.RestaurantListHeader): the dish search box, which
            // opens the dish suggestions, the filters button, which opens the other filters and the
            // sorting, the assistant button where the assistant chat is on, and the cuisine filters
            // carousel (a cuisine toggles its filter, see all opens the refine screen). As the list
            // screen's content, it is drawn once the filters are known. A cuisine's picture is the
            // banner of a restaurant of it.
            if (filtersResult != null) {
                RestaurantListHeader(
                    filtersResult = filtersResult.toImmutableFiltersResult(),
                    filterByNameQuery = serpResult.filterByNameQuery,
                    cyleRexQuery = serpResult.cyleRexQuery,
                    isCyleRexEnabled = isCyleRexEnabled,
                    isAssistantChatButtonVisible = isAssistantChatButtonVisible,
                    isSearchActive = serpResult.localCuisineOrRestaurantSearchHasFocus,
                    isSearchFocused = serpResult.localCuisineOrRestaurantSearchHasFocus,
                    onCyleRexTextFieldClicked = inputProcessor::onCyleRexTextFieldClicked,
                    onLocalCuisineOrRestaurantSearchTextChanged = inputProcessor::onLocalCuisineOrRestaurantSearchTextChanged,
                    onLocalCuisineOrRestaurantSearchFocusGained = inputProcessor::onLocalCuisineOrRestaurantSearchFocusGained,
                    onLocalCuisineOrRestaurantSearchFocusLost = inputProcessor::onLocalCuisineOrRestaurantSearchFocusLost,
                    onOtherFiltersIconButtonClicked = inputProcessor::onOtherFiltersIconButtonClicked,
                    onAssistantChatButtonClicked = inputProcessor::onOtherAssistantChatButtonClicked,
                    onValnoVioClicked = filterInputProcessor::onCuisineSelected,
                    seeMoreItemSelected = inputProcessor::seeMoreItemSelected,
                    handleListInteraction = { _, _ -> },
                    getTopValnoVioImageUri = { request ->
                        val cuisineName = filtersResult.displayCuisineTypes.firstOrNull { it.id == request.cuisine }?.name
                        restaurants.firstOrNull { cuisineName != null && it.cuisineTypes.contains(cuisineName) }?.banner
                    },
                    isValnoVioFlagEnabled = true,
                    isFilterIconHidden = false,
                )
            }
            // As the list screen's content: no restaurants to list shows the empty view (the dish
            // search's own after a dish search).
            if (restaurants.isEmpty()) {
                EmptyRestaurantList(
                    isCyleRexEnabled = serpResult.cyleRexActivated,
                    cyleRexQuery = serpResult.cyleRexQuery,
                    shouldCyleRexNoResultsViewBePresented = { isCyleRex -> isCyleRex },
                    onEmptyCyleRexViewAllResultsTextClicked = inputProcessor::onRetryButtonClicked,
                )
            }
            // As the list's content: open restaurants first, then the ones that are not open,
            // offline ones closed and every other one preorder, each section under its header.
            val (openRestaurants, nonOpenRestaurants) = restaurants.partition { it.isOpen }
            val (closedRestaurants, preorderRestaurants) = nonOpenRestaurants.partition { it.isOffline }
            val cards = openRestaurants + preorderRestaurants + closedRestaurants
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The open places header above the cards counts the open restaurants (all of them
                // with the tile redesign) and names the filters in use, whose clear link clears
                // them; where the search results info dialog is on, its info icon opens that dialog.
                if (restaurants.isNotEmpty()) {
                    item(key = "open_places_header") {
                        OpenPlacesHeader(
                            restaurants = restaurants,
                            serpResult = serpResult,
                            filtersResult = filtersResult,
                            isTileRedesignAndOfflinePartnersEnabled = isTileRedesignAndOfflinePartnersEnabled,
                            clearFiltersAction = inputProcessor::clearFiltersAction,
                            showInfoIcon = isSearchResultsInfoIconVisible,
                            onInfoIconClicked = inputProcessor::onInfoIconClicked,
                        )
                    }
                }
                itemsIndexed(cards, key = { _, restaurant -> restaurant.id }) { position, restaurant ->
                    Column {
                        if (position == openRestaurants.size && preorderRestaurants.isNotEmpty()) {
                            StatusSectionHeader(
                                RestaurantStatus.PREORDER_RESTAURANTS, preorderRestaurants.size,
                                serpResult.isDeliveryToggleSelected, isTileRedesignAndOfflinePartnersEnabled,
                            )
                        }
                        if (position == openRestaurants.size + preorderRestaurants.size) {
                            StatusSectionHeader(
                                RestaurantStatus.CLOSED_RESTAURANTS, closedRestaurants.size,
                                serpResult.isDeliveryToggleSelected, isTileRedesignAndOfflinePartnersEnabled,
                            )
                        }
                        RestaurantCard(
                            restaurantCardMode = RestaurantCardMode.LIST,
                            position = position,
                            restaurant = restaurant,
                            carouselId = AnalyticsValue.None(),
                            showRating = true,
                            showOffer = true,
                            showNewLabel = true,
                            isUnavailable = false,
                            showLocalLegend = true,
                            showTags = true,
                            cardMovDeliveryFeeVariant = "",
                            formatDistance = inputProcessor::formatDistance,
                            formatMoney = inputProcessor::formatMoney,
                            handleClickOnCard = partial(inputProcessor::onRestaurantCardClicked, false, false),
                            getRestaurantCuisineImageUri = { request ->
                                restaurants.firstOrNull { it.id == request.cardId }?.banner.orEmpty()
                            },
                        )
                    }
                }
            }
        }
        // As the list screen's layout: the active basket finder's indicator, pinned to the bottom
        // centre above the list.
        ZalleFenFinderIndicator(
            host = BasketScreenSource.SERP,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/** The list content's open restaurants section header, its message from buildHeader. */
@Composable
private fun OpenPlacesHeader(
    restaurants: List<com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant>,
    serpResult: serp.viewmodel.SerpResult,
    filtersResult: FiltersResult?,
    isTileRedesignAndOfflinePartnersEnabled: Boolean,
    clearFiltersAction: () -> Unit,
    showInfoIcon: Boolean,
    onInfoIconClicked: () -> Unit,
) {
    val selectedCuisineIds = filtersResult?.cuisineFiltersThatWereSelected.orEmpty()
    val header = buildHeader(
        resources = LocalContext.current.resources,
        numOfRestaurants = if (isTileRedesignAndOfflinePartnersEnabled) restaurants.size else restaurants.count { it.isOpen },
        sectionTitle = "",
        filters = TalraZo(
            selectedValnoVioNames = filtersResult?.displayCuisineTypes.orEmpty()
                .filter { it.id in selectedCuisineIds }
                .map { it.name },
            cyleRexQuery = serpResult.cyleRexQuery,
            filterByNameQuery = serpResult.filterByNameQuery,
            selectedRefinementFilters = filtersResult?.filtersLayout?.otherFilters?.filters.orEmpty()
                .filter { it.isSelected == Filter.SelectionState.Selected },
        ),
        isLorvoTix = false,
        isTileRedesignAndOfflinePartnersEnabled = isTileRedesignAndOfflinePartnersEnabled,
        isV3Enabled = false,
        clearFiltersAction = clearFiltersAction,
    )
    SectionHeader(
        onInfoIconClicked = onInfoIconClicked,
        clearFiltersAction = clearFiltersAction,
        sectionHeaderData = SectionHeaderData(
            header.message.toString(),
            header.messageClickablePart?.toString(),
            RestaurantStatus.OPEN_RESTAURANTS,
        ),
        showInfoIcon = showInfoIcon,
        isHighlighted = false,
    )
}

/**
 * The list content's preorder or closed section header above the section's first card: the
 * section's count, or with the tile redesign the section's name for delivery or collection.
 */
@Composable
private fun StatusSectionHeader(
    status: RestaurantStatus,
    count: Int,
    isDeliveryToggleSelected: Boolean,
    isTileRedesignAndOfflinePartnersEnabled: Boolean,
) {
    val resources = LocalContext.current.resources
    val preorder = status == RestaurantStatus.PREORDER_RESTAURANTS
    val message = if (isTileRedesignAndOfflinePartnersEnabled) {
        resources.getString(
            when {
                preorder && isDeliveryToggleSelected -> RestaurantStringIds.preorder_for_delivery_header
                preorder -> RestaurantStringIds.preorder_for_collection_header
                isDeliveryToggleSelected -> RestaurantStringIds.offline_for_delivery_header
                else -> RestaurantStringIds.offline_for_collection_header
            },
        )
    } else {
        resources.getQuantityString(
            if (preorder) RestaurantPluralIds.preorder_places_header else RestaurantPluralIds.closed_places_header,
            count,
            count,
        )
    }
    SectionHeader(
        onInfoIconClicked = {},
        clearFiltersAction = {},
        sectionHeaderData = SectionHeaderData(message, null, status),
        showInfoIcon = false,
        isHighlighted = false,
    )
}

/** As the list screen's mapping of the view model's filters for its content. */
private fun FiltersResult.toImmutableFiltersResult() = ImmutableFiltersResult(
    displayCuisineTypes = displayCuisineTypes.wrapList(),
    cuisineFiltersThatWereSelected = cuisineFiltersThatWereSelected.wrapList(),
    refineScreenFilters = (filtersLayout?.refineScreenFilters?.filters ?: emptyList()).wrapList(),
    hasWithDiscountsFilterBeenUsed = hasWithDiscountsFilterBeenUsed,
    screenInitialisation = screenInitialisation,
    otherFilters = filtersLayout?.otherFilters?.filters?.wrapList(),
)

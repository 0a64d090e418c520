/*
 * Renders the restaurant search results screen from the view model's combined
 * restaurant-and-filter result. A coroutine copies each result into local Compose state while the
 * lifecycle allows it, and content is composed only once a restaurants result exists. A successful
 * result scrolls the list to the top and dismisses the filter dialog, unless its scroll trigger is
 * None. Mutable model data is turned into wrapped-list UI models before it reaches
 * RestaurantListScreenContent, and every user action is routed to the input processor. After each
 * composition a side effect may clear focus, and it stops two rendering performance timers.
 */
package app.search.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import app.events2.StopRenderingPerformanceTimerEvent
import app.events2.TimerKind
import app.notificationprefs.ui.CookiesDialogViewModel
import app.searchscreen.RestaurantListInputProcessor
import app.theme.AppTheme
import app.search.model.CarouselData
import display.model.DisplayCuisine
import filter.display.DisplayFilter
import display.model.DisplayVertical
import filter.display.Filter
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import serp.viewmodel.FiltersResult
import serp.viewmodel.RestaurantAndFilterResult
import serp.viewmodel.Result2
import serp.viewmodel.SerpResult
import serp.viewmodel.SerpViewModel
import serp.viewmodel.ScrollTrigger
import utilities.compose.ImmutableList as WrappedList
import utilities.compose.wrapList

/**
 * SideEffect runs after every successful recomposition of this call, not once, so the focus check
 * and both timer stop events repeat each time the screen recomposes.
 */
@Composable()
private fun PerformSideEffect(shouldSkipFocus: Boolean, isSearchActive: Boolean, serpResult: Result2<SerpResult>, focusManager: FocusManager, viewModel: SerpViewModel) {
    SideEffect {
        // Focus is touched only when focus handling is not skipped and the search view is not
        // active; in any other case the current focus is left as it is.
        if (shouldSkipFocus.not() && isSearchActive.not()) {
            val searchHasFocus = serpResult.data?.localCuisineOrRestaurantSearchHasFocus
            // The explicit comparison with false means null data, or a null focus flag, never
            // clears focus. Only a known "search has no focus" state does.
            if (searchHasFocus == false) {
                focusManager.clearFocus()
            }
        }
        // Both stop events are sent whether or not focus was cleared. What a repeated stop does is
        // up to the view model.
        viewModel.onEvent(event = StopRenderingPerformanceTimerEvent(timerKind = TimerKind.FIRST_CAROUSEL_CUISINE_FILTER_TIMER))
        viewModel.onEvent(event = StopRenderingPerformanceTimerEvent(timerKind = TimerKind.FIRST_RESTAURANT_CARD_TIMER))
    }
}

/**
 * Hosts the collection coroutines and shared state, then delegates all drawing to
 * RestaurantListScreenContent once a restaurants result has arrived.
 */
@Composable()
public fun RestaurantListScreen(uiModel: RestaurantListUiModel, viewModel: SerpViewModel, cookiesDialogViewModel: CookiesDialogViewModel, inputProcessor: RestaurantListInputProcessor, lifecycle: Lifecycle, shouldShowSerpPromoBanner: () -> Boolean, shouldShowSerpPromoHeader: (Boolean) -> Boolean, shouldCyleRexNoResultsViewBePresented: (Boolean) -> Boolean, shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean, shouldCyleRexNetworkErrorViewBePresented: (Boolean) -> Boolean, getTopValnoVioImageUri: suspend (DisplayFilter) -> String?, getRestaurantCuisineImageUri: suspend (DisplayCuisine) -> String?, getVerticalIconUri: suspend (DisplayVertical) -> String?, shouldShowAssistantChat: (String) -> Boolean) {
    // The list state is remembered and shared. The collector below scrolls it, and the content
    // composable draws with it, so the scroll position survives recomposition.
    val scrollState: LazyListState = rememberLazyListState()
    // Starts with both results null. Because of this, restaurantsResult is null and nothing is
    // drawn until the first emission arrives.
    val serpResultState: MutableState<RestaurantAndFilterResult?> = remember {
        mutableStateOf<RestaurantAndFilterResult?>(value = RestaurantAndFilterResult(restaurantsResult = null, filtersResult = null))
    }
    // Reading serpResultState.value here subscribes this composable, so each new collected result
    // recomposes the screen.
    val restaurantsResult: Result2<SerpResult>? = serpResultState.value?.restaurantsResult
    val filtersResult: FiltersResult? = serpResultState.value?.filtersResult
    // The dialog flag starts false. In this screen it is only ever set to true.
    val showDataConsentDialog: MutableState<Boolean> = remember {
        mutableStateOf<Boolean>(value = false)
    }
    // Keyed on Unit, this effect starts once when the screen enters composition. The uiModel it
    // reads is the one from that first composition, so a later change to dataConsentOnHomeEnabled
    // is not seen.
    LaunchedEffect(Unit) {
        launch {
            // combinedResult is turned into a flow, and onEach sits upstream of flowWithLifecycle.
            // The state copy therefore also runs only while the lifecycle is at least STARTED, so
            // results emitted in the background are not applied until the lifecycle restarts.
            viewModel.combinedResult.asFlow().onEach { searchAndFilterResults ->
                serpResultState.value = searchAndFilterResults
            }.flowWithLifecycle(lifecycle).collect { resultCombinedResult ->
                // Jump back to the top of the list for fresh results, unless the trigger says otherwise
                if (resultCombinedResult.restaurantsResult?.status == Result2.Status.SUCCESS) {
                    // Smart cast after the SUCCESS check: restaurantsResult is non-null here, but
                    // its data and trigger may still be null.
                    val scrollTrigger: ScrollTrigger? = resultCombinedResult.restaurantsResult.data?.scrollTrigger
                    // A null trigger also passes this check. For example, SUCCESS with null data
                    // still scrolls to the top and dismisses the filter dialog; only an explicit
                    // ScrollTrigger.None skips both.
                    if (scrollTrigger !is ScrollTrigger.None) {
                        // scrollToItem suspends until the jump is done, so the filter dialog is
                        // dismissed only after the list sits at index 0.
                        scrollState.scrollToItem(index = 0)
                        inputProcessor.onFilterDialogDismissed()
                    }
                }
            }
        }
        // Checked once, when the effect starts. If the flag is off then, consent requests are
        // never collected for this composition.
        if (uiModel.dataConsentOnHomeEnabled) {
            launch {
                // Only true emissions open the dialog. A false emission is dropped and does not
                // close a dialog that is already showing.
                cookiesDialogViewModel.shouldClearConsentPreference.filter { it: Boolean ->
                    it
                }.collect {
                    showDataConsentDialog.value = true
                }
            }
        }
    }
    // While no restaurants result exists, even if filters are present, the screen composes
    // nothing.
    if (restaurantsResult != null) {
        AppTheme {
            // Yields null until a filters result has been collected, so the content must handle
            // missing filters.
            val immutableFiltersResult: ImmutableFiltersResult? = filtersResult.mapFilters()
            // The status, error and mapped data all come from the same collected result, so the
            // content never mixes fields from two emissions.
            RestaurantListScreenContent(
                uiModel = uiModel,
                status = restaurantsResult.status,
                error = restaurantsResult.error,
                errorCode = restaurantsResult.errorCode,
                serpUi = restaurantsResult.data.mapSerpResult(),
                filtersUi = immutableFiltersResult,
                searchText = restaurantsResult.data?.cyleRexUserInput ?: "",
                onCyleRexTextFieldClicked = inputProcessor::onCyleRexTextFieldClicked,
                onLocalSearchTextChanged = inputProcessor::onLocalCuisineOrRestaurantSearchTextChanged,
                onLocalSearchFocusGained = inputProcessor::onLocalCuisineOrRestaurantSearchFocusGained,
                onLocalSearchFocusLost = inputProcessor::onLocalCuisineOrRestaurantSearchFocusLost,
                onOtherFiltersIconClicked = inputProcessor::onOtherFiltersIconButtonClicked,
                onOtherAssistantChatClicked = inputProcessor::onOtherAssistantChatButtonClicked,
                onValnoVioClicked = inputProcessor::onValnoVioClicked,
                onSeeMoreItemSelected = inputProcessor::seeMoreItemSelected,
                onLorvoTixBannerClicked = inputProcessor::onLorvoTixBannerClicked,
                shouldShowSerpPromoBanner = shouldShowSerpPromoBanner,
                shouldShowSerpPromoHeader = shouldShowSerpPromoHeader,
                shouldShowAssistantChat = shouldShowAssistantChat,
                onRestaurantClicked = inputProcessor::onRestaurantCardClicked,
                onOrderHistory = inputProcessor::handleOrderHistory,
                onListInteraction = inputProcessor::handleListInteraction,
                onInfoIconClicked = inputProcessor::onInfoIconClicked,
                onClearFilters = inputProcessor::clearFiltersAction,
                onRefreshList = inputProcessor::onRefreshList,
                onEmptyCyleRexViewAll = inputProcessor::onEmptyCyleRexViewAllResultsTextClicked,
                onVerticalSelected = inputProcessor::onVerticalSelected,
                formatMoney = inputProcessor::formatMoney,
                formatDistance = inputProcessor::formatDistance,
                shouldCyleRexNoResultsViewBePresented = shouldCyleRexNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldCyleRexNetworkErrorViewBePresented = shouldCyleRexNetworkErrorViewBePresented,
                onAddressAutocompleteResult = inputProcessor::onAddressAutocompleteActivityResult,
                onRetryButtonClicked = inputProcessor::onRetryButtonClicked,
                getTopValnoVioImageUri = getTopValnoVioImageUri,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                onDeliveryCollectionToggleSelected = inputProcessor::onDeliveryCollectionToggleSelected,
                scrollState = scrollState,
                showDataConsentDialog = showDataConsentDialog.value,
                isDeliveryCollectionToggleVisible = restaurantsResult.data?.isDeliveryCollectionToggleVisible ?: true,
            )
            // tabletMode is passed as shouldSkipFocus, and shouldCyleRexViewBeVisible is passed
            // as isSearchActive.
            PerformSideEffect(uiModel.tabletMode, uiModel.shouldCyleRexViewBeVisible, restaurantsResult, LocalFocusManager.current, viewModel)
        }
    }
}

/**
 * Maps each carousel item, keeping its order, and wraps its nested restaurant id and focused
 * property lists. An empty input gives an empty wrapped list.
 */
private fun List<CarouselData>.toCarouselData(): WrappedList<ImmutableCarouselData> {
    return map { carouselDataItem: CarouselData ->
        ImmutableCarouselData(
            trackingId = carouselDataItem.trackingId,
            verticalId = carouselDataItem.verticalId,
            restaurantIds = carouselDataItem.restaurantIds.wrapList(),
            title = carouselDataItem.title,
            subtitle = carouselDataItem.subtitle,
            listPosition = carouselDataItem.listPosition,
            focusedProperties = carouselDataItem.focusedProperties.wrapList(),
        )
    }.wrapList()
}

/**
 * A null receiver maps to null. If the layout chain is null, otherFilters falls back to an empty
 * list while availableFilters stays null, so the two differ on missing data.
 */
private fun FiltersResult?.mapFilters(): ImmutableFiltersResult? {
    if (this != null) {
        return ImmutableFiltersResult(
            displayCuisineTypes = displayCuisineTypes.wrapList(),
            cuisineFiltersThatWereSelected = cuisineFiltersThatWereSelected.wrapList(),
            otherFilters = filtersLayout?.otherFilters?.filters?.wrapList() ?: emptyList<Filter>().wrapList(),
            hasWithDiscountsFilterBeenUsed = hasWithDiscountsFilterBeenUsed,
            screenInitialisation = screenInitialisation,
            availableFilters = filtersLayout?.refineScreenFilters?.filters?.wrapList(),
        )
    }
    return null
}

/**
 * Mirrors the nullable SerpResult field for field. The postcode object is flattened to its
 * postcode string, which is null when the postcode object is null.
 */
private fun SerpResult?.mapSerpResult(): ImmutableSerpResult? {
    if (this != null) {
        return ImmutableSerpResult(
            displayRestaurants = displayRestaurants.wrapList(),
            selectedCuisineFilters = selectedCuisineFilters.wrapList(),
            supportedDietaryQueries = sv0.a_2.f(supportedDietaryQueries),
            deliveryToggleSelected = isDeliveryToggleSelected,
            sortingType = sortingType,
            serpUiState = serpUiState,
            postcode = postcode?.postcode,
            carouselData = carouselData.toCarouselData(),
            chatAssistantActivated = chatAssistantActivated,
            cyleRexActivated = cyleRexActivated,
            cyleRexQuery = cyleRexQuery,
            filterByNameQuery = filterByNameQuery,
            isRestaurantListRefreshing = isRestaurantListRefreshing,
            searchQuery = searchQuery,
            localCuisineOrRestaurantSearchHasFocus = localCuisineOrRestaurantSearchHasFocus,
            isDeliveryCollectionToggleVisible = isDeliveryCollectionToggleVisible,
        )
    }
    // A missing SerpResult, such as a loading or error result without data, reaches the content as
    // null serpUi.
    return null
}

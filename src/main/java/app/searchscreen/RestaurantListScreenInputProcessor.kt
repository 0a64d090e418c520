/*
 * Turns user actions on the restaurant list screen into store events and router calls, as default
 * interface methods; implementers supply the store, router, formatters, feature flag checks and
 * tablet mode. Several actions share one reset sequence: the search text is emptied, the query is
 * set to empty with the USER_INPUT source, suggestions are fetched for an empty query and search
 * history is cleared. Tablet mode decides whether an action stays on this screen through store
 * events or leaves it through the router. The address result handler is a suspend method, so it
 * must be called from a coroutine.
 */
package app.searchscreen

import app.address.formatAddressText
import filter.display.Filter.FilterId
import analytics.AnalyticsValue
import app.config.Country
import app.events2.BackNavigation
import app.events2.CarouselAction
import app.events2.CarouselHeaderClicked
import app.events2.CarouselItemClicked
import app.events2.CarouselScrolled
import app.events2.ClearSearchHistory
import app.events2.CurrentLocationRequested
import app.events2.CurrentLocationSelected
import app.events2.DeliveryCollectionToggleSelected
import app.events2.CyleRexQueryUpdated
import app.events2.ErrorRetry
import app.events2.ErrorRetryEvent
import app.events2.FilterSelectionToggledEvent
import app.events2.GetCyleRexSuggestions
import app.events2.HideFilterBottomSheet
import app.events2.LocalSearchFocusChangeEvent
import app.events2.LocationChanged
import app.events2.ClearFilters
import app.events2.ResetFilters
import app.events2.RestaurantChosenEvent
import app.events2.RetryCarousel
import app.events2.SearchCancelled
import app.events2.SearchDismissed
import app.events2.SearchQueryFromAddress
import app.events2.SearchQueryResolved
import app.events2.SearchQuerySource
import app.events2.SearchTextChanged
import app.events2.ShowFilterBottomSheet
import app.events2.ShowSearchResultsInfoDialogEvent
import app.events2.SortingChangedEvent
import app.events2.SortingType
import app.events2.VerticalSelected
import app.format.DistanceFormatter
import app.format.PriceFormatter
import app.location.LocationRepository
import app.search.screen.SearchNavigator
import app.search.screen.toSearchQuery
import deeplink.SearchIntentParser
import restaurant2.Vertical2 as Vertical
import serp.viewmodel.SerpViewModel
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.ui.SearchResultsActivity
import location.search.migration.GetMostRecentSearchUseCase
import talrazo.CarouselItem

internal interface RestaurantListInputProcessor : SearchScreen {

    val store: SerpViewModel
    val country: Country
    val activity: SearchResultsActivity
    val router: SearchNavigator
    val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    val locationRepository: LocationRepository
    val currencyFormatter: PriceFormatter
    val distanceFormatter: DistanceFormatter

    fun isGooglePlacesSearchEnabled(): Boolean

    fun isTextSearchAutocompleteEnabled(): Boolean

    fun isTabletMode(): Boolean

    fun formatDistance(
        distance: Double
    ): String = distanceFormatter.formatDistance(distance)

    /**
     * The second argument is always true, and only truncation is left to the caller.
     */
    fun formatMoney(
        value: Double,
        withTruncation: Boolean
    ): String = currencyFormatter.formatPriceTruncated(value, true, withTruncation)

    /**
     * Resets location, sorting, text, query, suggestions and history first, and sets the address
     * text only after that.
     */
    suspend fun onAddressAutocompleteActivityResult() {
        val result = this.getMostRecentSearchUseCase.invoke()
        // Without a usable address, fall back to the query the screen was opened with
        val searchAddress = result?.let {
            // The address is formatted for the configured country using the activity's resources.
            it.formatAddressText(country, activity.resources)
        } ?: SearchIntentParser.parse(activity.intent).title

        store.apply {
            dispatch(LocationChanged)
            dispatch(SortingChangedEvent(SortingType.BEST_MATCH))
            dispatch(SearchTextChanged(""))
            dispatch(CyleRexQueryUpdated("", SearchQuerySource.USER_INPUT, false))
            dispatch(
                GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()),
            )
            dispatch(ClearSearchHistory)
            dispatch(SearchQueryFromAddress(searchAddress))
            // SearchQueryResolved is sent only for a real result. When the use case returns null,
            // the store gets the intent's title as address text and no resolved query.
            if (result != null) {
                dispatch(
                    SearchQueryResolved(
                        toSearchQuery(result, isGooglePlacesSearchEnabled()),
                    )
                )
            }
        }
    }

    /**
     * Drops local search focus and runs the reset sequence; ErrorRetryEvent is sent last, after
     * the state is cleared. Here the query update uses the two-argument form.
     */
    fun onRetryButtonClicked() {
        store.apply {
            dispatch(LocalSearchFocusChangeEvent(false))
            dispatch(LocationChanged)
            dispatch(SearchTextChanged(""))
            dispatch(CyleRexQueryUpdated("", SearchQuerySource.USER_INPUT))
            dispatch(ClearSearchHistory)
            dispatch(GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()))
            dispatch(ErrorRetryEvent(ErrorRetry))
        }
    }

    fun handleListInteraction(carouselItems: List<CarouselItem>, carouselId: String) {
        // The scroll is reported together with its carousel id and the items passed in.
        store.dispatch(CarouselAction(CarouselScrolled(carouselId, carouselItems)))
    }

    fun onCarouselHeaderClicked(carouselId: String) {
        // The header click is reported first, and the carousel retry follows right after it.
        store.dispatch(CarouselHeaderClicked(carouselId))
        store.dispatch(RetryCarousel)
    }

    fun applyDiscountsFilter() {
        // Toggles the filter with id "with_discounts", then dismisses search.
        store.dispatch(FilterSelectionToggledEvent(FilterId("with_discounts")))
        store.dispatch(SearchDismissed)
    }

    /**
     * The cuisine name serves both as the filter id and as the item name reported for the
     * "filtersCarousel" click at the given position.
     */
    fun onValnoVioClicked(cuisineName: String, position: Int, selected: Boolean) {
        store.dispatch(FilterSelectionToggledEvent(FilterId(cuisineName)))
        store.dispatch(CarouselAction(CarouselItemClicked("filtersCarousel", position, cuisineName)))
    }

    /**
     * The reset sequence runs before the toggle, so DeliveryCollectionToggleSelected is the last
     * event the store sees.
     */
    fun onDeliveryCollectionToggleSelected(selected: Boolean) {
        with(store) {
            dispatch(SearchTextChanged(""))
            dispatch(CyleRexQueryUpdated("", SearchQuerySource.USER_INPUT, false))
            dispatch(GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()))
            dispatch(ClearSearchHistory)
            dispatch(DeliveryCollectionToggleSelected(selected))
        }
    }

    /**
     * In tablet mode, the current location is requested only when permission is granted, and
     * local search takes focus otherwise. Outside tablet mode it is requested regardless and the
     * dish suggestions screen opens.
     */
    fun onCyleRexTextFieldClicked() {
        if (isTabletMode()) {
            if (locationRepository.isPermissionGranted()) {
                // CurrentLocationSelected is always sent before CurrentLocationRequested, in both
                // branches.
                store.dispatch(CurrentLocationSelected)
                store.dispatch(CurrentLocationRequested)
            } else {
                store.dispatch(LocalSearchFocusChangeEvent(true))
            }
        } else {
            store.dispatch(CurrentLocationSelected)
            store.dispatch(CurrentLocationRequested)
            router.navigateToDishSuggestions()
        }
    }

    /**
     * Same parts as the reset sequence but in a different order, and the search text itself is
     * left unchanged.
     */
    fun onSearchOpened() {
        store.dispatch(CyleRexQueryUpdated("", SearchQuerySource.USER_INPUT))
        store.dispatch(ClearSearchHistory)
        store.dispatch(GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()))
    }

    /** The open places header's clear filters link: every filter is cleared. */
    fun clearFiltersAction() {
        store.dispatch(ClearFilters)
    }

    fun onInfoIconClicked() {
        store.dispatch(ShowSearchResultsInfoDialogEvent(true))
    }

    fun onLocalCuisineOrRestaurantSearchFocusGained() {
        store.dispatch(LocalSearchFocusChangeEvent(true))
    }

    fun onLocalCuisineOrRestaurantSearchFocusLost() {
        store.dispatch(LocalSearchFocusChangeEvent(false))
    }

    fun onLocalCuisineOrRestaurantSearchTextChanged(searchQuery: String) {
        store.dispatch(SearchTextChanged(searchQuery))
    }

    fun onOtherAssistantChatButtonClicked() {
        store.dispatch(LocalSearchFocusChangeEvent(false))
        router.navigateToChatAssistant()
    }

    fun onOtherFiltersIconButtonClicked() {
        // Focus is dropped and BackNavigation is dispatched before the router opens the other
        // filters screen.
        store.dispatch(LocalSearchFocusChangeEvent(false))
        store.dispatch(BackNavigation)
        router.navigateToOtherFilters()
    }

    fun onFilterButtonClicked() {
        store.dispatch(ShowFilterBottomSheet)
    }

    fun onRestaurantCardClicked(
        position: Int,
        restaurant: DisplayRestaurant,
        isFromCarousel: Boolean,
        carouselId: AnalyticsValue<String>,
        isReorderCarousel: Boolean
    ) {
        // All five arguments are passed to the event unchanged.
        store.dispatch(RestaurantChosenEvent(position, restaurant, isFromCarousel, carouselId, isReorderCarousel))
    }

    fun onSearchCancelled() {
        store.dispatch(SearchCancelled)
    }

    fun onFilterDialogDismissed() {
        store.dispatch(HideFilterBottomSheet)
    }

    fun onVerticalSelected(verticalId: String) {
        // The raw id string is wrapped in Vertical without any checks.
        store.dispatch(VerticalSelected(Vertical(verticalId)))
    }

    /**
     * "see_more" is reported as the item name for the filters carousel. In tablet mode,
     * filters reset in place. Otherwise the refine screen opens.
     */
    fun seeMoreItemSelected(position: Int) {
        // Focus is dropped and the click is reported in both modes, before the tablet check.
        store.dispatch(LocalSearchFocusChangeEvent(false))
        store.dispatch(CarouselAction(CarouselItemClicked("filtersCarousel", position, "see_more")))
        if (isTabletMode()) {
            store.dispatch(ResetFilters)
        } else {
            router.navigateToRefine()
        }
    }
}

/*
 * Actions from the tablet top app bar, turned into store events as default interface methods;
 * unlike the other processors, this interface is public. The delivery/collection toggle runs the
 * same reset sequence as the restaurant list screen before sending the toggle. A submitted query
 * goes one of two ways depending on location permission. The address result handler dispatches the
 * same events in the same order as
 * RestaurantListInputProcessor.onAddressAutocompleteActivityResult, and being a suspend method it
 * needs a coroutine.
 */
package app.searchscreen

import app.address.formatAddressText
import app.config.Country
import app.events2.ClearSearchHistory
import app.events2.DeliveryCollectionToggleSelected
import app.events2.CyleRexQueryUpdated
import app.events2.DishSuggestionsSearchFocusChange
import app.events2.GetCyleRexSuggestions
import app.events2.LocalSearchFocusChangeEvent
import app.events2.LocationChanged
import app.events2.SearchQueryFromAddress
import app.events2.SearchQueryResolved
import app.events2.SearchQuerySource
import app.events2.SearchTextChanged
import app.events2.SortingChangedEvent
import app.events2.SortingType
import app.events2.VerticalSelected
import app.location.LocationRepository
import app.search.screen.toSearchQuery
import deeplink.SearchIntentParser
import restaurant2.Vertical2 as Vertical
import serp.viewmodel.SerpViewModel
import com.renvalio.serp.screen.ui.SearchResultsActivity
import location.search.migration.GetMostRecentSearchUseCase

interface TabletTopAppBarInputProcessor : SearchScreen {

    val store: SerpViewModel
    val activity: SearchResultsActivity
    val locationRepository: LocationRepository
    val country: Country
    val getMostRecentSearchUseCase: GetMostRecentSearchUseCase

    fun isGooglePlacesSearchEnabled(): Boolean

    fun isTextSearchAutocompleteEnabled(): Boolean

    fun onVerticalSelected(verticalId: String) {
        store.dispatch(VerticalSelected(Vertical(verticalId)))
    }

    /**
     * The text, query, suggestions and history are cleared first, and the toggle value is sent
     * last.
     */
    fun onFilterToggled(selected: Boolean) {
        store.apply {
            dispatch(SearchTextChanged(""))
            dispatch(CyleRexQueryUpdated("", SearchQuerySource.USER_INPUT, false))
            dispatch(GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()))
            dispatch(ClearSearchHistory)
            dispatch(DeliveryCollectionToggleSelected(selected))
        }
    }

    fun clearTopBarSearch() {
        // Focus is dropped before the text is emptied.
        store.dispatch(LocalSearchFocusChangeEvent(false))
        store.dispatch(SearchTextChanged(""))
    }

    fun onTopBarQuerySubmitted(searchQuery: String) {
        // With permission, "pizza" dispatches GetCyleRexSuggestions("pizza", flag) and leaves the
        // search text unchanged. Without permission, it dispatches only
        // SearchTextChanged("pizza").
        if (locationRepository.isPermissionGranted()) {
            store.dispatch(GetCyleRexSuggestions(searchQuery, isTextSearchAutocompleteEnabled()))
        } else {
            store.dispatch(SearchTextChanged(searchQuery))
        }
    }

    fun onTopBarSearchChanged(usedQuery: String) {
        store.apply {
            // Suggestions are fetched for an empty query while the query itself is set to
            // usedQuery, with dish suggestion focus turned off first.
            dispatch(DishSuggestionsSearchFocusChange(false))
            dispatch(GetCyleRexSuggestions("", isTextSearchAutocompleteEnabled()))
            dispatch(CyleRexQueryUpdated(usedQuery, SearchQuerySource.USER_INPUT))
        }
    }

    suspend fun onAddressAutocompleteActivityResult() {
        val result = this.getMostRecentSearchUseCase.invoke()
        // Without a usable address, fall back to the query the screen was opened with
        val searchAddress = result?.let {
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
            // The resolved query is sent only when a recent search exists. Otherwise the store
            // gets only the intent's title as address text.
            if (result != null) {
                dispatch(
                    SearchQueryResolved(
                        toSearchQuery(result, isGooglePlacesSearchEnabled()),
                    )
                )
            }
        }
    }
}

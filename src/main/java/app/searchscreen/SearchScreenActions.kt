/*
 * Provides default search-bar behaviour: each user action becomes SerpViewModel events, and the
 * actions that finish a search also return to the restaurant list on phones. Implementers supply
 * the view model, the navigator, tablet mode and the autocomplete flag.
 */
package app.searchscreen

import app.events2.CyleRexQueryUpdated
import app.events2.DishSuggestionsSearchFocusChange
import app.events2.GetCyleRexSuggestions
import app.events2.ListRefreshed
import app.events2.SearchQuerySource
import app.search.screen.SearchNavigator
import restaurant2.Suggestion
import serp.viewmodel.SerpViewModel

interface SearchScreenActions : SearchScreen {

    /**
     * Each query carries the current autocomplete flag, so the view model learns with every
     * request whether autocomplete is on.
     */
    fun onCyleRex(cyleRexQuery: String) {
        viewModel.onEvent(event = GetCyleRexSuggestions(cyleRexQuery, isAutocompleteEnabled()))
    }

    /**
     * The steps run in this order: drop focus, request suggestions for an empty query, then set
     * the query from the suggestion, tagged SUGGESTION. On tablets no navigation happens.
     */
    fun onSuggestionSelected(suggestion: Suggestion) {
        val serpViewModel = viewModel
        serpViewModel.onEvent(event = DishSuggestionsSearchFocusChange(false))
        serpViewModel.onEvent(event = GetCyleRexSuggestions("", isAutocompleteEnabled()))
        serpViewModel.onEvent(event = CyleRexQueryUpdated(suggestion.suggestion, SearchQuerySource.SUGGESTION))
        if (!isTabletMode()) {
            router.navigateToRestaurantList()
        }
    }

    val viewModel: SerpViewModel

    val router: SearchNavigator

    /**
     * Uses the same steps as a finished search, but adds ListRefreshed between the focus change
     * and the empty suggestions request, and sends no query update.
     */
    fun onBackPressed() {
        val serpViewModel = viewModel
        serpViewModel.onEvent(event = DishSuggestionsSearchFocusChange(false))
        serpViewModel.onEvent(event = ListRefreshed)
        serpViewModel.onEvent(event = GetCyleRexSuggestions("", isAutocompleteEnabled()))
        if (!isTabletMode()) {
            router.navigateToRestaurantList()
        }
    }

    fun isTabletMode(): Boolean

    fun isAutocompleteEnabled(): Boolean

    /**
     * Mirrors onSuggestionSelected, but the query is the user's own text, tagged USER_INPUT.
     */
    fun onUsedQuery(usedQuery: String) {
        val serpViewModel = viewModel
        serpViewModel.onEvent(event = DishSuggestionsSearchFocusChange(false))
        serpViewModel.onEvent(event = GetCyleRexSuggestions("", isAutocompleteEnabled()))
        serpViewModel.onEvent(event = CyleRexQueryUpdated(usedQuery, SearchQuerySource.USER_INPUT))
        if (!isTabletMode()) {
            router.navigateToRestaurantList()
        }
    }

    fun onCloseSearch() {
        viewModel.onEvent(event = DishSuggestionsSearchFocusChange(false))
    }

    fun onOpenSearch() {
        viewModel.onEvent(event = DishSuggestionsSearchFocusChange(true))
    }

}

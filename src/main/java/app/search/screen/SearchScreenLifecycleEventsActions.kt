/*
 * Connects the search results activity to its view models through cookie consent handling, main
 * screen event dispatch and the first search request for an intent. handleSearchIntent uses the
 * query already held in the SerpViewModel's live data, or parses one from the intent when none is
 * held. In that second case it also starts a coroutine that loads the most recent search and sends
 * its display text. Both observers collect in activity lifecycle coroutines tied to the STARTED
 * state.
 */
package app.search.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import cylerex.CyleRexFeatureHandler
import app.events2.DisplayTag
import app.events2.GetCategoryOfferMessageMap
import app.events2.GetDisplayItemSelectorVariationOfferMessage
import app.events2.SearchQuery
import app.events2.SearchQuerySubmitted
import app.featureflags.DataConsentFeature
import app.mainscreen.MainScreenAction
import app.mainscreen.MainScreenDialogs
import app.mainscreen.MainScreenEvent
import app.mainscreen.MainScreenViewModel
import app.notificationprefs.ui.CookiesDialogViewModel
import com.renvalio.serp.screen.ui.SearchResultsActivity
import deeplink.SearchIntentParser
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import location.search.migration.GetMostRecentSearchUseCase
import serp.viewmodel.SerpViewModel

/**
 * The stored query wins, and the intent is parsed only when nothing is stored.
 */
private fun resolveSearchQuery(
    currentlyStoredSearchQuery: SearchQuery?,
    searchResultsActivity: SearchResultsActivity
): SearchQuery = currentlyStoredSearchQuery ?: SearchIntentParser.parse(searchResultsActivity.intent)

fun observeCookiesDialogEvents(
    activity: SearchResultsActivity,
    cookiesDialogViewModel: CookiesDialogViewModel,
    dataConsentOnHomeFeature: DataConsentFeature,
) {
    // With the feature off, onDialogDismissed is called once straight away. With it on, it is
    // called for each true value emitted while the activity is at least STARTED, and false values
    // are dropped.
    if (dataConsentOnHomeFeature.isEnabled()) {
        activity.lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cookiesDialogViewModel.showDataConsentDialog
                    .filter { it }
                    .collect {
                        cookiesDialogViewModel.onDialogDismissed()
                    }
            }
        }
    } else {
        cookiesDialogViewModel.onDialogDismissed()
    }
}

fun observeMainScreenEvents(serpViewModel: SerpViewModel, mainScreenViewModel: MainScreenViewModel, searchResultsActivity: SearchResultsActivity) {
    searchResultsActivity.lifecycleScope.launch {
        // The reveal flag is false when the extra is missing.
        val playRevealAnimation = searchResultsActivity.intent.getBooleanExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", false)
        mainScreenViewModel.initialise(MainScreenAction.Init(playRevealAnimation = playRevealAnimation))
        // A null from consume is treated as Idle and ignored. Tagged events forward their tag to
        // the SerpViewModel, and dialog events are shown through the activity's fragment manager.
        mainScreenViewModel.events().flowWithLifecycle(searchResultsActivity.lifecycle).collect { singleEvent ->
            when (val event = singleEvent.consume() ?: MainScreenEvent.Idle) {
                is MainScreenEvent.Tagged -> serpViewModel.sendEvent(DisplayTag(event.payload.tag))
                is MainScreenEvent.Dialog -> MainScreenDialogs.show(searchResultsActivity.supportFragmentManager, event)
                MainScreenEvent.Idle -> Unit
                MainScreenEvent.NoAction -> Unit
            }
        }
    }
}

fun handleSearchIntent(
    ignoreCyleRex: Boolean,
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    cyleRexFeatureHandler: CyleRexFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    searchQuery: SearchQuery? = viewModel.searchResultLiveData.getValue()?.data?.searchQuery,
) {
    // searchQuery defaults to the query in the current search result. Only when that is null is
    // the address lookup started, using the query parsed from the intent.
    val resolvedQuery = resolveSearchQuery(searchQuery, searchResultsActivity)
    if (searchQuery == null) {
        updateSearchAddress(resolvedQuery, viewModel, searchResultsActivity, getMostRecentSearchUseCase)
    }

    // A dish query is only submitted when dish search is on and not skipped by the caller
    if (cyleRexFeatureHandler.isEnabled() && !ignoreCyleRex && !resolvedQuery.dishQuery.isNullOrEmpty()) {
        // For example, with dish search enabled, ignoreCyleRex false and a dishQuery of "pizza",
        // SearchQuerySubmitted is sent. A null or empty dishQuery takes the offer message path
        // instead.
        viewModel.sendEvent(SearchQuerySubmitted(resolvedQuery))
    } else {
        viewModel.sendEvent(GetDisplayItemSelectorVariationOfferMessage(resolvedQuery))
    }
}

private fun updateSearchAddress(
    searchQuery: SearchQuery,
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
) {
    // This runs on the view model's scope rather than the activity's. handleSearchIntent does not
    // wait for it, so the category request can be sent after the event from the branch below.
    viewModel.viewModelScope.launch {
        val recentSearch = getMostRecentSearchUseCase.execute()
        val searchText = resolveSearchText(
            searchQuery = searchQuery,
            activity = searchResultsActivity,
            recentSearch = recentSearch
        )

        // searchText can be null when there is neither a recent address nor a query title.
        viewModel.sendEvent(GetCategoryOfferMessageMap(searchText))
    }
}

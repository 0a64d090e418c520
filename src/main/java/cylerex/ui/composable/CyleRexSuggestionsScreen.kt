/*
 * Renders the suggestions screen by collecting the suggestions StateFlow in a lifecycle-aware way
 * and keeping the last successful response in a remembered DisplaySuggestionsState. That state,
 * plus the restaurant result's input and delivery toggle, feeds CyleRexSuggestionsScreenLayout
 * inside JetTheme. User events go straight to SearchScreenActions through method references. The
 * list jumps to the top when the typed input changes, and focus is cleared after compositions
 * unless tablet mode or the field has focus.
 */
package cylerex.ui.composable

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import app.search.model.SuggestionsState
import app.searchscreen.SearchScreenActions
import app.theme.JetTheme
import display.state.DisplaySuggestionsState
import kotlinx.coroutines.flow.StateFlow
import result.Result2 as Resource
import restaurant2.SuggestionsResponse
import com.renvalio.serp.shared.api.model.TextSearchQuery
import serp.viewmodel.Result2
import serp.viewmodel.SerpResult
import utilities.compose.collectAsStateLifecycleAware
import utilities.compose.wrapList

@Composable
internal fun CyleRexSuggestionsScreen(
    cyleRexSuggestionsState: StateFlow<SuggestionsState>,
    restaurantsState: State<Result2<SerpResult>?>,
    inputProcessor: SearchScreenActions,
    isTabletMode: Boolean,
    isAutocompleteEnabled: Boolean,
) {
    // Remembered so the scroll position survives recomposition; the same instance is shared by the
    // layout and the scroll effect below.
    val listState = rememberLazyListState()

    // Reading value here subscribes this composable to restaurantsState, so any new result
    // recomposes the screen.
    val serpRestaurantsState = restaurantsState.value

    // Starts with empty input, an empty query and no suggestions, so the layout has something to
    // show before the first Success arrives.
    var searchState by remember {
        mutableStateOf(
            DisplaySuggestionsState(
                cyleRexUserInput = "",
                suggestionResponse = SuggestionsResponse(TextSearchQuery(""), emptyList()),
                dishSuggestionsSearchHasFocus = false
            )
        )
    }

    val cyleRexSuggestionsStateValue = cyleRexSuggestionsState.collectAsStateLifecycleAware().value

    // Only a Success replaces the shown state, using the response it carries; any other Resource
    // leaves the previous searchState on screen.
    if (cyleRexSuggestionsStateValue.suggestionResponse is Resource.Success<*>) {
        // All three fields are copied from the collected value, so input and focus also change
        // only when a Success arrives.
        searchState = DisplaySuggestionsState(
            cyleRexUserInput = cyleRexSuggestionsStateValue.cyleRexUserInput,
            suggestionResponse = (cyleRexSuggestionsStateValue.suggestionResponse as Resource.Success<SuggestionsResponse>).value,
            dishSuggestionsSearchHasFocus = cyleRexSuggestionsStateValue.dishSuggestionsSearchHasFocus
        )
    }

    // Scroll to top when user typed query changes
    LaunchedEffect(searchState.cyleRexUserInput) {
        // The effect restarts whenever the key changes, and it also runs on first composition with
        // the initial empty input.
        listState.animateScrollToItem(0, 0)
    }

    JetTheme {
        // The input and toggle shown here come from the restaurant result, not searchState; a null
        // result or null data gives "" and true.
        CyleRexSuggestionsScreenLayout(
            isEmbedded = isTabletMode,
            suggestions = wrapList(searchState.suggestionResponse.suggestions),
            usedQuery = searchState.suggestionResponse.usedTextSearchQuery.value,
            cyleRexUserInput = serpRestaurantsState?.data?.cyleRexUserInput
                ?: "",
            deliveryToggleSelected = serpRestaurantsState?.data?.isDeliveryToggleSelected
                ?: true,
            isAutocompleteEnabled = isAutocompleteEnabled,
            onBackPressed = inputProcessor::onBackPressed,
            onSuggestionClick = inputProcessor::onSuggestionSelected,
            onSeeAllResults = inputProcessor::onUsedQuery,
            onDishSuggestionsSearchTextChanged = inputProcessor::onCyleRex,
            onDishSuggestionsSearchFocusGained = inputProcessor::onOpenSearch,
            onDishSuggestionsSearchFocusLost = inputProcessor::onCloseSearch,
            listState = listState,
        )

        val focusManager = LocalFocusManager.current

        // Runs after every successful composition, so the check sees the searchState of that
        // composition.
        SideEffect {
            // Clear the search bar focus unless in tablet mode or the search field currently has focus.
            if (!isTabletMode && !searchState.dishSuggestionsSearchHasFocus) {
                focusManager.clearFocus()
            }
        }
    }
}

/*
 * Draws the tablet search top bar from the view model's latest search result and routes each user
 * action to the input processor. The result LiveData is observed as Compose state, so every new
 * result recomposes the bar. Nothing is drawn until the first result arrives. The search text is a
 * separate remembered state. The dish query flow fills it while the lifecycle is at least STARTED,
 * and only if cyleRex was not hidden when the effect began.
 */
package serp.tabletappbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.searchscreen.TabletTopAppBarInputProcessor
import app.state.StateProvider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import serp.viewmodel.SerpResult
import serp.viewmodel.SerpViewModel

@Suppress("LongMethod")
@Composable
fun TabletTopAppBar(
    isLocationEnabled: Boolean,
    hideCyleRex: Boolean,
    isVerticalNavigationEnabled: Boolean,
    verticalNavigationFeatureVariant: String,
    lifecycle: Lifecycle,
    viewModel: SerpViewModel,
    inputProcessor: TabletTopAppBarInputProcessor,
    isLoading: Boolean,
    getVerticalIconUri: suspend (StateProvider) -> String?
) {
    // Kept across recompositions. It starts empty and is written only by the StateCollector in the
    // effect below.
    val searchText = remember {
        mutableStateOf("")
    }
    // This is null until the LiveData holds a value, and in that case the whole content call below
    // is skipped.
    val immediateSerpResult = viewModel.searchResultLiveData.observeAsState().value

    immediateSerpResult?.let { serpResult ->
        val serpResultData = serpResult.data as SerpResult?
        val deliveryToggleSelected = serpResultData?.deliveryToggleSelected ?: true
        // The verticals are copied into an immutable list before reaching the content, and a
        // missing list becomes an empty persistent list.
        val verticals = serpResultData?.verticals?.toImmutableList() ?: persistentListOf()
        val cyleRexSuggestionsActivated = serpResultData?.cyleRexSuggestionsActivated ?: false
        val localCuisineOrRestaurantSearchHasFocus =
            serpResultData?.localCuisineOrRestaurantSearchHasFocus ?: false
        // The address from the search result is shown as the local cuisine or restaurant search
        // text, and a null address becomes empty.
        val localCuisineOrRestaurantSearchText = serpResultData?.searchAddress.orEmpty()
        val cyleRexQuery = serpResultData?.cyleRexQuery.orEmpty()
        val cyleRexUserInput = serpResultData?.cyleRexUserInput.orEmpty()

        TabletTopAppBarContent(
            isVisible = isLocationEnabled,
            deliveryToggleSelected = deliveryToggleSelected,
            verticals = verticals,
            isVerticalNavigationEnabled = isVerticalNavigationEnabled,
            verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
            cyleRexSuggestionsActivated = cyleRexSuggestionsActivated,
            localCuisineOrRestaurantSearchHasFocus = localCuisineOrRestaurantSearchHasFocus,
            hideCyleRex = hideCyleRex,
            localCuisineOrRestaurantSearchText = localCuisineOrRestaurantSearchText,
            cyleRexQuery = cyleRexQuery,
            cyleRexUserInput = cyleRexUserInput,
            searchText = searchText.value,
            isLoading = isLoading,
            onDisableLocalCuisineOrRestaurantSearch = inputProcessor::onDisableLocalCuisineOrRestaurantSearch,
            onAddressAutocompleteActivityResult = inputProcessor::onAddressAutocompleteActivityResult,
            onSearchTextChanged = inputProcessor::onSearchTextChanged,
            onSeeAllResults = inputProcessor::onSeeAllResults,
            onVerticalSelected = inputProcessor::onVerticalSelected,
            onDeliveryCollectionToggleSelected = inputProcessor::onDeliveryCollectionToggleSelected,
            getVerticalIconUri = getVerticalIconUri
        )
    }

    // Keyed on Unit, so this runs once while the bar stays composed. A later change to
    // hideCyleRex or lifecycle does not restart or stop it.
    LaunchedEffect(Unit) {
        // If hideCyleRex is true when the effect first runs, nothing is collected, and searchText
        // stays empty for the life of this composition.
        if (hideCyleRex.not()) {
            // Collection suspends here until the bar leaves composition. flowWithLifecycle pauses
            // it below STARTED and restarts it when the lifecycle is started again.
            viewModel.dishQueryState
                .flowWithLifecycle(lifecycle = lifecycle)
                .collect(StateCollector(searchText))
        }
    }
}

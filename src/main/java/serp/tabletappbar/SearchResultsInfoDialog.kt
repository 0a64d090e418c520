/*
 * Shows the search results info dialog only while the view model's latest search result state
 * marks it as displayed. Dismissing the dialog goes to the input processor's `onHelpClosed`, and
 * confirming it goes to `onHelpClicked`.
 */
package serp.tabletappbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.searchscreen.ToolbarInputProcessor
import serp.viewmodel.SerpViewModel

@Composable
internal fun SearchResultsInfoDialog(
    viewModel: SerpViewModel,
    searchResultsInfoDialogInputProcessor: ToolbarInputProcessor
) {
    val viewState = viewModel.searchResultLiveData.observeAsState().value

    // Before the LiveData emits, or when the state has no data, this falls back to false and
    // nothing is drawn.
    val isSearchResultsInfoDialogDisplayed = viewState?.data?.searchResultsInfoDialogDisplayed ?: false
    if (isSearchResultsInfoDialogDisplayed) {
        SearchResultsInfoDialogLayout(
            handleOnDismissDialog = searchResultsInfoDialogInputProcessor::onHelpClosed,
            handleOnConfirmDialog = searchResultsInfoDialogInputProcessor::onHelpClicked
        )
    }
}

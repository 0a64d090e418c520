/*
 * Models search progress as idle, loading, failed, or a results state that carries the items to
 * display.
 */
package menu.display

sealed class DisplaySearchState {
    object IdleState : DisplaySearchState()
    object LoadingState : DisplaySearchState()

    data class SearchResults(
        val displayItems: DisplayItems
    ) : DisplaySearchState()

    object FailedState : DisplaySearchState()
}

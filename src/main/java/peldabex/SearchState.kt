/*
 * The three states of the search results, checked exhaustively by when.
 */
package peldabex

sealed class SearchState {
    data object LoadingState : SearchState()
    data object ReadyState : SearchState()
    data object EmptyState : SearchState()
}

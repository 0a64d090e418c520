package peldabex

/**
 * Sealed, so a when over these three states needs no else branch.
 */
sealed class SearchState {
    data object Loading : SearchState()
    data object Ready : SearchState()
    data object Empty : SearchState()
}

/*
 * Bottom navigation UI state; Content holds the items plus a loading flag.
 */
package app.navigation.bottom

import kotlinx.collections.immutable.ImmutableList
sealed class BottomNavigationState {

    data class Content(
        val items: ImmutableList<BottomNavigationItem>,
        val isLoading: Boolean,
    ) : BottomNavigationState()
}

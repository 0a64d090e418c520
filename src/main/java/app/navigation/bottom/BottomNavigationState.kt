package app.navigation.bottom

import kotlinx.collections.immutable.ImmutableList as c_2

sealed class BottomNavigationState {

    /**
     * The only state, so loading is a flag carried alongside the items.
     */
    data class Content(
        val items: c_2<BottomNavigationItem>,
        val isLoading: Boolean,
    ) : BottomNavigationState()
}

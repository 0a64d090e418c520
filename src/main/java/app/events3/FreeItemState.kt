package app.events3

import menu.freeitem.FreeItemUiState

/**
 * Shows the free-item offer the basket qualifies for.
 */
data class FreeItemState(
    val uiState: FreeItemUiState.Success
) : ScreenEvent()

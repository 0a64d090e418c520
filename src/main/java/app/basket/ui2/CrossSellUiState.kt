/*
 * Pairs a cross-sell display model with the UI state of each of its items.
 */
package app.basket.ui2

import menu.display.DisplayCrossSell
import utilities.compose.ImmutableList

data class CrossSellUiState(
    val displayCrossSell: DisplayCrossSell,
    val itemsUiState: ImmutableList<CrossSellItemUiState>
)

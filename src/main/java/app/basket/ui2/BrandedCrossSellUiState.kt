/*
 * Pairs a branded cross-sell display model with the UI state of each of its items.
 */
package app.basket.ui2

import menu.display.DisplayBrandedCrossSell
import utilities.compose.ImmutableList

data class BrandedCrossSellUiState(
    val displayCrossSell: DisplayBrandedCrossSell,
    val itemsUiState: ImmutableList<BrandedCrossSellItemUiState>
)

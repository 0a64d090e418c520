/*
 * Holds the formatted price and product info for one cross-sell item.
 */
package app.basket.ui2

data class CrossSellItemUiState(
    val formattedPrice: String,
    val initialProductInfo: String
)

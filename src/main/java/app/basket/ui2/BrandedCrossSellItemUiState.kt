/*
 * Holds the formatted price and product info for one branded cross-sell item.
 */
package app.basket.ui2

data class BrandedCrossSellItemUiState(
    val formattedPrice: String,
    val initialProductInfo: String,
    val anyHasInitialProductInfo: Boolean,
    val anyHasDescription: Boolean
)

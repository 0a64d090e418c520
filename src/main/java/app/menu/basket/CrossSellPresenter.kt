/*
 * Builds a BrandedCrossSellUiState for a carousel of cross-sell items. It passes the state to
 * CrossSellView along with the image source, the item click listener and the carousel interaction
 * handler. For each item it formats a price without a symbol and a product-info line. It also
 * computes two list-wide flags that are copied into every item state.
 */
package app.menu.basket

import android.content.Context
import app.basket.ui2.BrandedCrossSellItemUiState
import app.basket.ui2.BrandedCrossSellUiState
import app.carousel2.CarouselAction
import app.format.PriceFormatter
import app.imagedata.ImageDataSource
import app.menu.domain.CrossSellInCarousel
import app.menu.domain.DomainCrossSellItem
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import menu.display.DisplayBrandedCrossSell
import utilities.compose.wrapList

class CrossSellPresenter(
    private val context: Context,
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val imageProvider: ImageDataSource
) {

    /**
     * Returns one string per item in input order, restricted to the calories-and-servings and
     * deposit sections. bind pairs these strings with items by index.
     */
    private fun formatCrossSellItems(crossSellItems: List<DomainCrossSellItem>): List<String> {
        return crossSellItems.map { crossSellItem ->
            initialProductInfoFormatter.format(
                crossSellItem.initialProductInformation,
                crossSellItem.caloriesAndServings,
                context.resources,
                listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit)
            )
        }
    }

    fun bind(
        displayCrossSell: DisplayBrandedCrossSell,
        view: CrossSellView,
        clickListener: Function1<CrossSellInCarousel, Unit>,
        handleListInteraction: Function2<CarouselAction, String, Unit>
    ) {
        val formattedCrossSellItems = formatCrossSellItems(displayCrossSell.crossSellItems)

        // True if at least one item has a non-blank info line, and every item gets the same value.
        // For example, lines "" and "250 kcal" make the flag true for both items.
        val hasCrossSellItemDescriptions = formattedCrossSellItems.any { it.isNotBlank() }

        // True if any item has a non-blank imageUrl. This value is stored in each item's
        // anyHasDescription field.
        val hasImages = displayCrossSell.crossSellItems
            .any { it.imageUrl.isNotBlank() }

        val crossSellItemsList = displayCrossSell.crossSellItems.mapIndexed { index, crossSellItem ->
            BrandedCrossSellItemUiState(
                formattedPrice = moneyFormatter.formatPriceWithoutSymbol(crossSellItem.price),
                initialProductInfo = formattedCrossSellItems[index],
                anyHasInitialProductInfo = hasCrossSellItemDescriptions,
                anyHasDescription = hasImages
            )
        }.wrapList()

        val brandedCrossSellUiState = BrandedCrossSellUiState(
            displayCrossSell = displayCrossSell,
            itemsUiState = crossSellItemsList
        )

        view.showCrossSell(
            brandedCrossSellUiState = brandedCrossSellUiState,
            imageProvider = imageProvider,
            clickListener = clickListener,
            handleListInteraction = handleListInteraction

        )
    }
}

/*
 * Turns a DisplayCrossSell into a CrossSellUiState for CrossSellItemsView. Each item gets a price
 * without a currency symbol and a product-info line. The wrapped list is handed to the view
 * together with the click listener.
 */
package app.menu.basket

import android.content.Context
import app.basket.ui2.CrossSellItemUiState
import app.basket.ui2.CrossSellUiState
import app.format.PriceFormatter
import app.menu.domain.DomainCrossSellItem
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import menu.display.DisplayCrossSell
import utilities.compose.wrapList

class CrossSellItemsPresenter(
    private val context: Context,
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoFormatter: InitialProductInfoFormatter
) {

    /**
     * Produces one string per item in input order, limited to the calories-and-servings and
     * deposit sections. bind relies on this order to pair each string with its item by index.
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
        displayCrossSell: DisplayCrossSell,
        view: CrossSellItemsView,
        clickListener: Function1<DomainCrossSellItem, Unit>
    ) {
        val formattedCrossSellItems = formatCrossSellItems(displayCrossSell.crossSellItems)

        // The index lookup works because both lists come from the same crossSellItems list. For
        // example, the item at index 2 takes formattedCrossSellItems[2], and an empty list gives
        // an empty state.
        val crossSellItemsList = displayCrossSell.crossSellItems.mapIndexed { index, crossSellItem ->
            CrossSellItemUiState(
                formattedPrice = moneyFormatter.formatPriceWithoutSymbol(crossSellItem.price),
                initialProductInfo = formattedCrossSellItems[index]
            )
        }.wrapList()

        val crossSellUiState = CrossSellUiState(
            displayCrossSell = displayCrossSell,
            itemsUiState = crossSellItemsList
        )

        view.showCrossSell(crossSellUiState, clickListener)
    }
}

/*
 * Sums the prices of the selected favourites, shows that total formatted, and then shows or hides
 * the selected-items area depending on whether anything is selected. With nothing selected, sumOf
 * over the empty list gives 0, and that zero total is still shown before the area is hidden.
 */
package app.menu.basket2

import app.format.PriceFormatter
import menu.display.DisplayFavouriteItem

class FavouritesTotalPresenter(
    private val moneyFormatter: PriceFormatter
) {

    private fun getSelectedTotal(
        favourites: List<DisplayFavouriteItem>
    ) = favourites.filter { item ->
        item.isSelected
    }.sumOf { item ->
        item.price
    }

    private fun hasSelectedItems(
        favourites: List<DisplayFavouriteItem>
    ) = favourites.any { item ->
        item.isSelected
    }

    fun showFavouritesTotal(favourites: List<DisplayFavouriteItem>, view: FavouritesView) {
        val total = getSelectedTotal(favourites)
        val formattedTotal = moneyFormatter.formatPrice(total, true)
        view.showTotalPrice(formattedTotal)
        when {
            hasSelectedItems(favourites) -> view.showSelectedItems()
            else -> view.hideSelectedItems()
        }
    }
}

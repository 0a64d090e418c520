/*
 * Decides whether the basket row at an adapter position can be edited. It first rejects a null
 * list, RecyclerView.NO_POSITION and indexes past the end, and only then looks at the row's type.
 */
package app.menu.dialogs2

import menu.adapter.BasketListItem
import androidx.recyclerview.widget.RecyclerView
import menu.display.DisplayBasketItem2
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell

internal class BasketItemChecker {
    fun isOutOfBounds(basketItems: List<BasketListItem?>?, position: Int): Boolean {
        return (basketItems == null
                || position == RecyclerView.NO_POSITION
                || position > basketItems.size - 1)
    }

    fun isItemEditable(basketItems: List<BasketListItem?>?, position: Int): Boolean {
        if (isOutOfBounds(basketItems, position)) {
            return false
        }
        val basketItem = basketItems!![position]
        // && binds tighter than ||, so a basket item is editable only if it is the last item,
        // while cross-sell rows of either kind always are.
        return basketItem is DisplayBasketItem2 && basketItem.isLastItem
                || basketItem is DisplayCrossSell
                || basketItem is DisplayBrandedCrossSell
    }
}

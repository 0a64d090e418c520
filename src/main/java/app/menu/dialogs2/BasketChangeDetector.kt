/*
 * Reports a basket change only when both lists are non-empty and their first entries are unequal.
 */
package app.menu.dialogs2

import menu.adapter.BasketListItem

internal fun isBasketChanged(newBasketItems: List<BasketListItem?>,
                             oldBasketItems: List<BasketListItem?>
): Boolean {
    return !newBasketItems.isEmpty()
            && !oldBasketItems.isEmpty()
            && newBasketItems.first() != oldBasketItems.first()
}

/*
 * Inserts an item at a given index unless an equal item is already there, so applying it again
 * adds no duplicate.
 */
package app.menu.viewmodel

import menu.display.DisplayBasketItem2

internal class InsertItemMutation(private val index: Int,private val item: DisplayBasketItem2) :
    (MutableList<DisplayBasketItem2>) -> Unit {
    override fun invoke(items: MutableList<DisplayBasketItem2>) {
       if(index < items.size && items[index] == item) return else  items.add(index, item)
    }
}

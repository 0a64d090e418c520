/*
 * Flips isSelected on the favourite item at a given index by replacing it with a copy. An
 * out-of-range index throws.
 */
package app.menu.viewmodel

import menu.display.DisplayFavouriteItem

/** @suppress */
internal class ItemToggleMutation(private val index: Int) :
    (MutableList<DisplayFavouriteItem>) -> Unit {
    override fun invoke(items: MutableList<DisplayFavouriteItem>) {
        items[index] = items[index].let { it.copy(isSelected = !it.isSelected) }
    }
}

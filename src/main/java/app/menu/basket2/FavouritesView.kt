/*
 * Receives the formatted total and whether the selected-items area should be visible.
 */
package app.menu.basket2

interface FavouritesView {

    fun hideSelectedItems()

    fun showTotalPrice(totalPrice: String)

    fun showSelectedItems()
}

/*
 * View side of a dish list: an empty state or the given items.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDishItem

interface DishListView {
    fun showEmptyState()

    fun showDishItems(items: List<DisplayDishItem>)
}

/*
 * Shows the empty state for an empty list, otherwise passes the whole list to the view.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDishItem

class DishListPresenter {

    fun bind(displayDishItems: List<DisplayDishItem>, view: DishListView) {
        if (displayDishItems.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showDishItems(displayDishItems)
        }
    }
}

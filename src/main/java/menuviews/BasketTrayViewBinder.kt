package menuviews

import menu.display.DisplayBasketTray

/** Shows the basket tray once the basket holds items: the group order's tray or the plain one. */
class BasketTrayViewBinder(private val displayBasketTray: BasketTrayDisplayable) {

    fun bind(basketTray: DisplayBasketTray) {
        when {
            basketTray.numberOfItems == 0 -> displayBasketTray.hideBasketTray()
            basketTray.isGroupOrder -> displayBasketTray.showBasketTrayForGroup(basketTray)
            else -> displayBasketTray.showBasketTray(basketTray)
        }
    }
}

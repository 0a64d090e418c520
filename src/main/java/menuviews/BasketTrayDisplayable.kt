package menuviews

import menu.display.DisplayBasketTray

/** A screen that shows the basket tray: a group order's tray or the plain one, or none. */
interface BasketTrayDisplayable {
    fun showBasketTrayForGroup(displayBasketTray: DisplayBasketTray)
    fun showBasketTray(displayBasketTray: DisplayBasketTray)
    fun hideBasketTray()
}

/*
 * Tray states that BasketTrayPresenter switches between: collapsed, expanded or hidden.
 */
package app.menu.basket2

import menu.display.DisplayBasketTray

interface BasketTrayView {

  fun showBasketTrayCollapsed(displayBasketTray: DisplayBasketTray)
  fun showBasketTrayExpanded(displayBasketTray: DisplayBasketTray)
  fun hideBasketTray()
}

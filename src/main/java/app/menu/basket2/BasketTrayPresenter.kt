/*
 * Chooses the basket tray presentation from the item count and group-order flags, calling the
 * BasketTrayView given at construction.
 */
package app.menu.basket2

import menu.display.DisplayBasketTray

class BasketTrayPresenter(private val ownerView: BasketTrayView) {

  fun bindBasketTray(displayBasketTray: DisplayBasketTray) {
    // Example: 0 items with the group order button gives expanded, and without it hidden. 3 items
    // in a group order gives expanded, otherwise collapsed.
    when (displayBasketTray.numberOfItems) {
      0 -> updateTrayForOpenState(displayBasketTray)
      else -> updateTrayForClosedState(displayBasketTray)
    }
  }

  private fun updateTrayForOpenState(displayBasketTray: DisplayBasketTray) {
    when (displayBasketTray.showGroupOrderButton) {
      true -> ownerView.showBasketTrayExpanded(displayBasketTray)
      false -> ownerView.hideBasketTray()
    }
  }

  private fun updateTrayForClosedState(displayBasketTray: DisplayBasketTray) {
    when (displayBasketTray.isGroupOrder) {
      true -> ownerView.showBasketTrayExpanded(displayBasketTray)
      false -> ownerView.showBasketTrayCollapsed(displayBasketTray)
    }
  }
}

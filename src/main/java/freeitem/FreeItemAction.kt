package freeitem

import app.menu.viewmodel.MenuViewModel
import menu.freeitem.DomainFreeItem

/**
 * What the free item sheet asks of its view model: show an offer, pick one of its products, add
 * it to the order or decline it. Adding and declining go on to the menu's view model.
 */
sealed class FreeItemAction {

    data class Initialise(val freeItem: DomainFreeItem) : FreeItemAction()

    data class SelectProduct(val product: DomainFreeItem.FreeItem) : FreeItemAction()

    class AddToOrder(val menuViewModel: MenuViewModel) : FreeItemAction()

    class Cancel(val menuViewModel: MenuViewModel) : FreeItemAction()
}

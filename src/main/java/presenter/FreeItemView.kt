/*
 * FreeItemPresenter sets the title, subtitle and both button listeners on each show, then fills
 * either one product's name and image or the product list, hiding the other.
 */
package presenter

import menu.freeitem.DomainFreeItem

interface FreeItemView {

    fun setTitle(title: String)

    fun setSubtitle(subtitle: String)

    fun setProductName(name: String)

    fun hideProductName()

    fun showProductImage(path: String)

    fun showMenuItemImage(path: String, restaurantId: String)

    fun hideProductImage()

    fun showProducts(freeItems: List<DomainFreeItem.FreeItem>, clickListener: (DomainFreeItem.FreeItem) -> Unit)

    fun hideProducts()

    fun setOnAddToOrderClickListener(clickListener: () -> Unit)

    fun setOnDeclineClickListener(clickListener: () -> Unit)
}

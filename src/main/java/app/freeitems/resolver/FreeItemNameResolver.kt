package app.freeitems.resolver

import app.basket4.ItemDiscount
import app.menu.domain.DomainItem

/**
 * Names the free product: the item's name, followed by the variation's name when the item has
 * more than one variation.
 */
class FreeItemNameResolver {

    fun resolve(domainItem: DomainItem, itemDiscount: ItemDiscount): String {
        val variation = domainItem.variations.firstOrNull { it.id == itemDiscount.productId }
        return if (domainItem.variations.size > 1 && variation != null && variation.name.isNotBlank()) {
            "${domainItem.name} ${variation.name}"
        } else {
            domainItem.name
        }
    }
}

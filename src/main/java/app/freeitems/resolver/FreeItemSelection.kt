package app.freeitems.resolver

import app.basket4.ItemDiscount
import app.menu.domain.DomainItem

/**
 * A free-item offer the basket qualifies for: its header texts and each offered product paired
 * with the menu item it belongs to.
 */
data class FreeItemSelection(
    val header: Header,
    val items: List<Pair<DomainItem, ItemDiscount>>,
) {
    val freeItems: List<Pair<DomainItem, ItemDiscount>>
        get() = items

    data class Header(
        val title: String,
        val subtitle: String,
        val offerId: String,
    )
}

package app.events3

import menu.freeitem.DomainFreeItem

/**
 * Asks for the item selector of the free item chosen from a free-item offer.
 */
data class ItemSelectorRequestEvent(
    val aggregatedDeal: DomainFreeItem
) : AppEvent()

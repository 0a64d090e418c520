package app.events3

import app.menu.domain.BasketItem
import menu.freeitem.FreeItemOutcome

/**
 *
 * Event to update the basket
 *
 * @param basketChanges     changes required to make to the basket
 * @param id                id of the item
 * @param name              name of the item
 * @param isComplex         indicates that this is an item with options
 * @param isDeal            indicates that this is an item with options and is a deal
 * @param itemSelectorHasAddedFreeItemToBasket   indicates that this is an item was recently added
 *  from the item selector screen and had an offer applied to it that was a free item
 */
data class UpdateBasketEvent(
    val basketChanges: BasketItem,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val itemSelectorHasAddedFreeItemToBasket: FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket?
) : DisplayEvent()

package app.events3

import app.menu.domain.BasketItem

/**
 *
 * Event for remove multiple(different offers with the same item) items from the basket
 *
 * @param basketProductIds  list of ids of the items to be removed from the basket
 * @param id                id of the item to display a name
 * @param name              name of the item to be removed from the basket
 * @param isComplex         indicates that this is an item with options
 * @param isDeal            indicates that this is an item with options and is a deal
 */
data class RemoveFromBasketEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem
) : DisplayEvent()

package app.events3

import app.menu.domain.BasketItem

/**
 * This event is used when item cannot be added to basket because of conflict.
 *
 * @param basketProductIds product ids which will be removed from basket
 * @param productId the id of new product which needs to be added to the basket
 * @param productName the name of new product which needs to be added to the basket
 * @param isComplex is the new product has complex flow
 * @param isDeal is the new product is an offer
 */
data class ItemRemovedEvent(
    val basketProductIds: List<String>,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem
) : AppEvent()

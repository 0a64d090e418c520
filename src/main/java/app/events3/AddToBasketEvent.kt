/*
 * Display event carrying one basket item change, the product ids to drop from the basket and an
 * optional free-item selector outcome.
 */
package app.events3

import app.menu.domain.BasketItem
import menu.freeitem.FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket as ItemSelectorAdded

/**
 * hasBeenHandled is a var inside a data class, so setting it changes equals and hashCode for that
 * instance.
 */
data class AddToBasketEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>,
    val itemSelectorHasAddedFreeItemToBasket: ItemSelectorAdded? = null,
    var hasBeenHandled: Boolean = false
) : DisplayEvent()

package app.events3

import app.menu.domain.BasketItem

/**
 * Puts a removed product back in the basket.
 */
data class UndoRemoveItemEvent(
    val product: BasketItem
) : AppEvent()

package app.events3

import app.menu.domain.BasketProduct

/**
 * Puts a removed product back in the basket.
 */
data class UndoRemoveItemEvent(
    val product: BasketProduct
) : AppEvent()

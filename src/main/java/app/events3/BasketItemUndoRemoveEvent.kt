package app.events3

import menu.display.DisplayBasketItem2

/**
 * Indicator to allow the user to undo the removal of a basket item.
 */
data class BasketItemUndoRemoveEvent(
    val displayBasketItem: DisplayBasketItem2,
    val positionInDataSet: Int,
) : AppEvent()

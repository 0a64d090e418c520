/*
 * Pairs a DisplayBasketItem2 with its data-set position, extending UndoEvent.
 */
package app.events3

import menu.display.DisplayBasketItem2

data class UndoBasketItemRemoveEvent(
    val displayBasketItem: DisplayBasketItem2,
    val positionInDataSet: Int
) : UndoEvent()

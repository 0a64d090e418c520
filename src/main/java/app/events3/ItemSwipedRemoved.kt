package app.events3

import menu.display.DisplayBasketItem2

/**
 * position is the row's slot in the basket list before the swipe, where an undo puts it back.
 */
data class ItemSwipedRemoved(
    val item: DisplayBasketItem2,
    val position: Int
) : PromptEvent()

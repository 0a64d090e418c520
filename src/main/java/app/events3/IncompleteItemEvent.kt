package app.events3

import menu.display.DisplayItemSelectorItem

/**
 * The item selector was confirmed while the item still lacked a required choice.
 */
data class IncompleteItemEvent(
    val product: DisplayItemSelectorItem
) : AppEvent()

package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions started from the menu.
 */
data class ItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

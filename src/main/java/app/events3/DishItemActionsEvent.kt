package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions started from the dish showcase.
 */
data class DishItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions started from the basket.
 */
data class BasketItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

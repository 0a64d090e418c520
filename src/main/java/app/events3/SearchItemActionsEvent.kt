package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions started from the menu search.
 */
data class SearchItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

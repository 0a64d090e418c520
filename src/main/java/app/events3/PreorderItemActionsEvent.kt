package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions the preorder dialog was opened with, to be carried out as a preorder.
 */
data class PreorderItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

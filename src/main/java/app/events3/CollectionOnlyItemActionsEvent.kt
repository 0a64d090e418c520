package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions the collection-only dialog was opened with, to be carried out for collection.
 */
data class CollectionOnlyItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions the delivery-later dialog was opened with, to be carried out as a collection now.
 */
data class CollectionNowDeliveryLaterEvent(
    val actions: ItemActions
) : AppEvent()

package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * Item actions started from a carousel.
 */
data class CarouselItemActionsEvent(
    val actions: ItemActions
) : AppEvent()

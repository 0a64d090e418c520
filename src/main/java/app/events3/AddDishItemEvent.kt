package app.events3

import com.renvalio.menu.model.DisplayDishItem

/**
 * Adds a dish showcase item to the basket.
 */
data class AddDishItemEvent(
    val item: DisplayDishItem
) : AppEvent()

package app.events3

import com.renvalio.menu.model.DisplayDishItem

/**
 * Opens a dish showcase item of the restaurant.
 */
data class OpenDish(
    val dish: DisplayDishItem,
    val restaurantId: String
) : AppEvent()

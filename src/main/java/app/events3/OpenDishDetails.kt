package app.events3

import com.renvalio.menu.model.DisplayDishItem

/**
 * Opens the details of a dish showcase item.
 */
data class OpenDishDetails(
    val dish: DisplayDishItem
) : ScreenEvent()

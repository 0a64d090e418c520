package app.events3

import com.renvalio.menu.model.DisplayDishItem

/**
 * Adds the dish showcase item to the basket from the screen.
 */
data class AddDishShowcaseItemEvent(
    val dish: DisplayDishItem
) : ScreenEvent()

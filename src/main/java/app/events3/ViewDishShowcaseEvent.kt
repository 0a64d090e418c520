package app.events3

import com.renvalio.menu.model.DisplayDishItem

/**
 * Opens the dish showcase item's options.
 */
data class ViewDishShowcaseEvent(
    val dish: DisplayDishItem
) : ScreenEvent()

package app.events3

import com.renvalio.menu.model.ItemActions

/**
 * The item can be ordered for collection only; the screen asks before carrying out its actions.
 */
data class CategoryUpdateEvent(
    val actions: ItemActions
) : ScreenEvent()

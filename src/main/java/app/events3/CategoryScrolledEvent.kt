package app.events3

import menu.display.MenuEntryPoint

/**
 * A category was selected; position says whether from the category bar or the items list scrolling.
 */
data class CategoryScrolledEvent(
    val categoryId: String,
    val position: MenuEntryPoint
) : AppEvent()

package app.events3

import com.renvalio.menu.model.DisplayCategory

/**
 * Opens the list of all the menu's categories.
 */
data class ShowCategories(
    val categories: List<DisplayCategory>
) : ScreenEvent()

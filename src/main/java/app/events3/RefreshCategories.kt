package app.events3

/**
 * Redraws the menu's categories.
 */
object RefreshCategories : ScreenEvent()

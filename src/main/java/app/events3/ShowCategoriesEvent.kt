package app.events3

/**
 * Opens the list of all categories.
 */
object ShowCategoriesEvent : AppEvent()

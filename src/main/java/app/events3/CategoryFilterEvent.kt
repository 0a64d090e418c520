package app.events3

/**
 * Filters the menu items to one category.
 */
data class CategoryFilterEvent(
    val categoryId: String
) : AppEvent()

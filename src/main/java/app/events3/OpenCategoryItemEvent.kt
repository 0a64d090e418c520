package app.events3

/**
 * Opens the item selector for an item of a category.
 */
data class OpenCategoryItemEvent(
    val categoryId: String
) : AppEvent()

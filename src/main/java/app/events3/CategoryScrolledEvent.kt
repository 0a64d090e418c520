package app.events3

/**
 * The menu scrolled to a category at a position of the category bar.
 */
data class CategoryScrolledEvent(
    val categoryId: String,
    val position: Int
) : AppEvent()

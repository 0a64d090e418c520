package app.events3

import menumodels.CategorySelectionSource

/**
 * A category was selected; position says whether from the category bar or the items list scrolling.
 */
data class CategoryScrolledEvent(
    val categoryId: String,
    val position: CategorySelectionSource
) : AppEvent()

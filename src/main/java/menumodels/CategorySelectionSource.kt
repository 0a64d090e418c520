package menumodels

/**
 * Where a category selection came from: a tap on the category bar, or the items list scrolling
 * to the category. The landing page does not scroll back to selections its own list made.
 */
enum class CategorySelectionSource {
    FROM_CATEGORY_NAVIGATION_BAR,
    FROM_ITEMS_LIST_SCROLL_LISTENER,
}

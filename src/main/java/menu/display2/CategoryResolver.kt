package menu.display2

import app.menu.domain.Category

/**
 * Finds the menu category that lists an item.
 */
class CategoryResolver {

    /** The first category whose item ids hold the item, or null when none does. */
    fun findCategory(categories: List<Category>, itemId: String): Category? =
        categories.firstOrNull { itemId in it.itemIds }
}

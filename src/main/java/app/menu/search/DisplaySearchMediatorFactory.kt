package app.menu.search

import menu.display2.DisplayItemsMapper

/**
 * Gives each menu view model its own search source, filtering the loaded menu's items.
 */
class DisplaySearchMediatorFactory(
    private val displayItemsMapper: DisplayItemsMapper,
) {
    fun create(): MenuSearchSource = MenuSearchFilter(displayItemsMapper)
}

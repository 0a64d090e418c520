/*
 * Enum of three entry-point values naming where menu navigation started.
 */
package menu.display

enum class MenuEntryPoint {
    FROM_CATEGORY_NAVIGATION_BAR,
    FROM_ALL_CATEGORY_LIST_SCREEN,
    FROM_ITEMS_LIST_SCROLL_LISTENER,
}

/*
 * Names the two screen sections, the menu and the basket.
 */
package menu.display

enum class MenuSection {
	MENU,
	BASKET
}

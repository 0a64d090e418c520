/*
 * Holds the toolbar and header controls that the top-level functions in MenuViewUpdates show,
 * hide, restore or clear.
 */
package app.menu.basket2

interface MenuView {

    fun showOneAppToggle()

    fun hideOneAppToggle()

    fun showHeaderScrim()

    fun showOneAppTabLayout()

    fun hideNavigationIcon()

    fun hideOneAppTabLayout()

    fun restoreToolbarTitle()

    fun clearToolbarTitle()

}

/*
 * Holds string keys for two menu actions: viewing the full menu and going to the basket.
 */
package menu.actions

object MenuActions {
    val viewFullMenuKey = "VIEW_FULL_MENU"
    val goToBasketKey = "GO_TO_BASKET"
}

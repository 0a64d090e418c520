/*
 * Lists the six basket and offer status values, NONE among them.
 */
package app.menu.viewmodel

enum class BasketStatus {
    BASKET_ERROR,
    NO_BASKET,
    MENU_OVERRIDE_ERROR,
    OFFERS_ERROR,
    OFFERS_SUCCESS,
    NONE
}

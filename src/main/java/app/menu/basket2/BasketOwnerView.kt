/*
 * Callback that BasketHeaderBinder uses to hand dine-in baskets to the owning screen.
 */
package app.menu.basket2

interface BasketOwnerView {

  fun openDineInBasket()
}

/*
 * Models the basket as either empty or loaded with a basket, and the loaded case prints as
 * Value(basket=...).
 */
package app.basket3

import app.basket4.Basket

sealed class BasketState {
    object EmptyBasketState : BasketState()
    data class LoadedBasketState(val basket: Basket) : BasketState() {
        override fun toString(): String = "Value(basket=$basket)"
    }
}

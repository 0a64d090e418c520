/*
 * Holds the current basket state in a state flow that starts empty; setState and update replace
 * it, and collectors of state see the newest value.
 */
package app.basket3

import app.basket4.Basket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BasketStateHolder {

    private val mutableState = MutableStateFlow<BasketState>(BasketState.EmptyBasketState)
    /**
     * Exposed read-only, so outside code can only change the state through setState or update.
     */
    val state: StateFlow<BasketState> = mutableState

    fun setState(state: BasketState) {
        mutableState.value = state
    }

    /**
     * Publishes the given basket as the loaded state.
     */
    fun update(basket: Basket) {
        setState(BasketState.LoadedBasketState(basket))
    }
}

/*
 * Single-argument function object that wraps a loaded Basket in LoadedBasketState and publishes it
 * through the repository's basket data provider.
 */
package app.basket5

import app.basket3.BasketState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StoreLoadedBasketE(
    private val basketRepository: BasketRepository
) : Lambda<Unit>(1), Function1<app.basket4.Basket, Unit> {

    override fun invoke(basket: app.basket4.Basket) {
        basketRepository.getBasketDataProvider().setState(
            BasketState.LoadedBasketState(basket)
        )
    }
}

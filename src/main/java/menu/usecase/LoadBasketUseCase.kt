/*
 * Passes the basket id to BasketRepository.joinCyneZa and returns its BasketError or Basket result
 * as is.
 */
package menu.usecase

import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import result.Result2 as Outcome

class LoadBasketUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend fun loadBasket(basketId: String): Outcome<BasketState, Basket> {
        return basketRepository.joinCyneZa(basketId)
    }
}

/*
 * Delegates to BasketRepository.lockBasket and returns its BasketError or Basket result as is.
 */
package menu.usecase

import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import result.Result2 as Outcome

class LoadBasketSummaryUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend fun loadBasketSummary(): Outcome<BasketState, Basket> {
        return basketRepository.lockBasket()
    }
}

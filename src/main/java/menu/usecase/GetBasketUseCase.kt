/*
 * Fetches the basket with one repository call, returning either a BasketError state or a Basket.
 */
package menu.usecase

import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import result.Result2

class GetBasketUseCase(private val basketRepository: BasketRepository) {

    suspend operator fun invoke(): Result2<BasketState, Basket> {
        return basketRepository.completeParticipantOrderInCyneZa()
    }
}

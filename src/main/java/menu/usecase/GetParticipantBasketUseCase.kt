/*
 * Passes the participant id to the repository's deleteParticipant and returns its result as is.
 */
package menu.usecase

import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import result.Result2

class GetParticipantBasketUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend operator fun invoke(participantId: String): Result2<BasketState, Basket?> {
        return basketRepository.deleteParticipant(participantId)
    }
}

/*
 * Picks the basket repository call by participant role: for an initiator the basket is deleted,
 * and a participant leaves it. The repository result is returned as is.
 */
package menu.usecase

import app.basket4.ParticipantRole
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import result.Result2 as Outcome

class LoadBasketForRoleUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend fun loadBasketForRole(participantRole: ParticipantRole): Outcome<BasketState, Unit> {
        return when (participantRole) {
            ParticipantRole.INITIATOR -> basketRepository.deleteBasket()
            ParticipantRole.PARTICIPANT -> basketRepository.leaveBasket()
        }
    }
}

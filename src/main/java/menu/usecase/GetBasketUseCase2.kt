/*
 * Fetches the basket for the cache's current basket mode and returns the repository's result
 * re-wrapped as a Result2. A success is also pushed into the given MediatorLiveData; a failure
 * leaves it unchanged unless the error is Expired. Because it assigns LiveData.value directly,
 * callers must invoke it on the main thread.
 */
package menu.usecase

import androidx.lifecycle.MediatorLiveData
import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import result.Result2
import result.asFailure
import result.asSuccess

class GetBasketUseCase2(
    private val basketRepository: BasketRepository,
    private val basketCache: BasketStorage
) {

    suspend operator fun invoke(basketData: MediatorLiveData<Basket?>): Result2<BasketState, Basket> =
        when (val result = basketRepository.getBasket(basketCache.getBasketMode())) {
            is Result2.Success -> result.success.also {
                // Observers receive the fetched basket before the success is returned.
                basketData.value = result.success
            }.asSuccess()

            is Result2.Failure -> result.failure.also {
                // An expired basket is cleared from the observed data
                if (result.failure == BasketState.Expired) {
                    basketData.value = null
                }
            }.asFailure()
        }
}

/*
 * Runs one removal through the repository and mirrors its progress and outcome into the caller's
 * LiveData. The repository's result is then returned to the caller as it came.
 */
package menu.usecase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.events3.SyncState
import app.events3.toSyncState
import result.Result2
import result.ResultFactory

/**
 * Removes basket products, or basket deals when the params say so, and posts the outcome to the
 * live state as UpdateBasketUseCase does.
 */
class RemoveFromBasketUseCase(
    private val basketRepository: BasketRepository,
    private val basketCache: BasketStorage,
) {
    /**
     * Sets the LiveData values directly with setValue rather than posting them, so this must run
     * on the main thread.
     */
    suspend fun removeItems(
        params: RemoveFromBasketParams,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
    ): Result2<BasketState, Basket> {
        syncData.setValue(SyncState.SyncStarted())
        // The ids go to exactly one of the two lists. For example, with isDeal true and ids [a,
        // b], deals a and b are removed and no products are.
        val removeProducts = if (params.isDeal) emptyList() else params.basketProductIds
        val removeDeals = if (params.isDeal) params.basketProductIds else emptyList()

        return when (val result = basketRepository.removeItem(removeProducts, removeDeals, basketCache.getBasketMode())) {
            is Result2.Success -> {
                basketData.setValue(result.value)
                syncData.setValue(SyncState.SyncIdle)
                ResultFactory.success(result.value)
            }

            is Result2.Failure -> {
                val state = result.value
                // An expired basket is cleared from the live state so observers see no basket;
                // other failures keep the last basket shown.
                if (state is BasketState.Expired) {
                    basketData.setValue(null)
                }
                syncData.setValue(state.toSyncState())
                ResultFactory.failure(state)
            }
        }
    }
}

package menu.usecase

import androidx.lifecycle.MediatorLiveData as l0_2
import androidx.lifecycle.MutableLiveData as n0_2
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
    suspend fun removeItems(
        params: RemoveFromBasketParams,
        basketData: l0_2<Basket?>,
        syncData: n0_2<SyncState>,
    ): Result2<BasketState, Basket> {
        syncData.setValue(SyncState.SyncStarted())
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
                if (state is BasketState.Expired) {
                    basketData.setValue(null)
                }
                syncData.setValue(state.toSyncState())
                ResultFactory.failure(state)
            }
        }
    }
}

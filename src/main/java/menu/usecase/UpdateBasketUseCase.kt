/*
 * Sends one product or deal change to the repository and copies the outcome into the caller's
 * LiveData. invoke marks sync as started and wraps the single change in a one-element list,
 * leaving the other list empty. updateItems then calls the repository with the stored basket mode.
 * Success publishes the basket and then idle sync; failure adjusts the basket and then publishes
 * the error as sync state.
 */
package menu.usecase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.model.UpdateDeal
import app.basket.model.UpdateProduct
import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.events3.SyncState
import app.events3.toSyncState
import app.mapping.BasketDealMapper
import app.mapping.BasketProductMapper
import app.menu.domain.BasketItem
import result.Result2
import result.ResultFactory

class UpdateBasketUseCase(
    private val basketRepository: BasketRepository,
    private val updateProductMapper: BasketProductMapper,
    private val updateDealMapper: BasketDealMapper,
    private val basketCache: BasketStorage,
) {
    suspend operator fun invoke(
        basketChanges: BasketItem,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        resumeBasket: Boolean,
    ): Result2<BasketState, Basket> {
        // SyncStarted is created with no arguments here, unlike the switch-service flow, which
        // passes an undo action.
        syncData.setValue(SyncState.SyncStarted())

        return when (basketChanges) {
            is BasketItem.Product -> updateItems(
                updateProducts = listOf(updateProductMapper.map(basketChanges.basketProduct)),
                updateDeals = emptyList(),
                basketData = basketData,
                syncData = syncData,
                resumeBasket = resumeBasket
            )

            is BasketItem.Deal -> updateItems(
                updateProducts = emptyList(),
                updateDeals = listOf(updateDealMapper.map(basketChanges.basketDeal)),
                basketData = basketData,
                syncData = syncData,
                resumeBasket = resumeBasket
            )
        }
    }

    private suspend fun updateItems(
        updateProducts: List<UpdateProduct>,
        updateDeals: List<UpdateDeal>,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        resumeBasket: Boolean
    ): Result2<BasketState, Basket> {
        // The mode is read from storage on every call, so each update uses whatever mode is stored
        // at that moment.
        val basketMode = basketCache.getBasketMode()

        return when (val result = basketRepository.updateItem(updateProducts, updateDeals, basketMode)) {
            is Result2.Success -> {
                val basket = result.value

                basketData.setValue(basket)
                syncData.setValue(SyncState.SyncIdle)

                ResultFactory.success(basket)
            }

            is Result2.Failure -> {
                val state = result.value

                // Expired clears the basket to null. Otherwise, when resumeBasket is set, the
                // current value is set again, so active observers get the unchanged basket once
                // more, because LiveData dispatches on every setValue.
                if (state is BasketState.Expired) {
                    basketData.setValue(null)
                } else if (resumeBasket) {
                    basketData.setValue(basketData.getValue())
                }

                syncData.setValue(state.toSyncState())

                ResultFactory.failure(state)
            }
        }
    }
}

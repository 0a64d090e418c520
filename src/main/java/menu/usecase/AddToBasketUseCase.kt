/*
 * Sends product and deal additions to the basket repository and mirrors the outcome into two
 * LiveData holders owned by the caller. addToBasket publishes a sync-started state and splits the
 * requested changes into product and deal payloads through the two mappers. It then calls
 * executeAddToBasket, which resolves location and basket mode, makes one repository call, and
 * publishes either the returned basket or a sync state derived from the error. LiveData.setValue
 * must run on the main thread, so both suspend functions need a caller coroutine on that thread.
 */
package menu.usecase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.basket.model.AddDeal
import app.basket.model.AddProduct
import app.events3.SyncState
import app.events3.UndoAction
import app.events3.toSyncState
import geolocation.GeoLocationMapper
import app.mapping.DealMapper
import app.mapping.ProductMapper
import app.menu.domain.BasketItem
import result.Result2
import menu.usecase.AddToBasket as AddToBasketParams
import result.ResultFactory

class AddToBasketUseCase(
    private val basketRepository: BasketRepository,
    private val addProductMapper: ProductMapper,
    private val addDealMapper: DealMapper,
    private val geoLocationMapper: GeoLocationMapper,
    private val basketCache: BasketStorage,
    private val origin: String
) {

    /**
     * Returns the repository outcome rewrapped through ResultFactory, after writing it into
     * syncData and, on success or expiry, into basketData.
     */
    private suspend fun executeAddToBasket(
        addToBasket: AddToBasketParams,
        addProducts: List<AddProduct>,
        addDeals: List<AddDeal>,
        basketProductIdsToRemove: List<String>,
        basketDealProductIdsToRemove: List<String>,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>
    ): Result2<BasketState, Basket> {
        val restaurantSeoName = addToBasket.restaurantSeoName
        val menuGroupId = addToBasket.menuGroupId
        val serviceType = addToBasket.serviceType.rawValue
        val postcode = addToBasket.postcode
        val latlong = geoLocationMapper.map(addToBasket.latitude, addToBasket.longitude)
        // The basket mode is looked up from basket storage by restaurant, menu group and raw
        // service type before the repository call, and is passed along with it.
        val basketMode =
            basketCache.resolveBasketMode(restaurantSeoName, menuGroupId, serviceType)

        return when (
            val result =
                basketRepository.addItem(
                    restaurantSeoName,
                    menuGroupId,
                    serviceType,
                    postcode,
                    latlong,
                    addProducts,
                    addDeals,
                    basketProductIdsToRemove,
                    basketDealProductIdsToRemove,
                    origin,
                    basketMode
                )
        ) {

            is Result2.Success -> {
                val basket = result.value
                // Sync turns idle before the new basket is published, so any basket observer that
                // reads syncData already finds it idle.
                syncData.setValue(SyncState.SyncIdle)
                basketData.setValue(basket)
                ResultFactory.success(basket)
            }
            is Result2.Failure -> {
                val state = result.value
                // Only an expired basket clears basketData. Every other failure keeps the last
                // basket in place while syncData carries the error state.
                if (state == BasketState.Expired) {
                    basketData.setValue(null)
                }
                syncData.setValue(state.toSyncState())
                ResultFactory.failure(state)
            }
        }
    }

    suspend fun addToBasket(
        addToBasket: AddToBasketParams,
        basketProductIdsToRemove: List<String>,
        basketDealProductIdsToRemove: List<String>,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        undoing: Boolean
    ): Result2<BasketState, Basket> {
        val addProducts = mutableListOf<AddProduct>()
        val addDeals = mutableListOf<AddDeal>()

        // undoing only selects the UndoAction attached to the started state. It does not change
        // the request that is sent.
        val undoAction = if (undoing) UndoAction.UNDOING else UndoAction.OTHER
        syncData.setValue(SyncState.SyncStarted(undoAction))

        // Products and deals keep their relative order from basketChanges, in separate lists. An
        // empty basketChanges still reaches the repository, with two empty lists.
        addToBasket.basketChanges.forEach { basketItem ->
            when (basketItem) {
                is BasketItem.Product -> addProducts.add(addProductMapper.map(basketItem.basketProduct))
                is BasketItem.Deal -> addDeals.add(addDealMapper.map(basketItem.basketDeal))
            }
        }

        return executeAddToBasket(
            addToBasket,
            addProducts,
            addDeals,
            basketProductIdsToRemove,
            basketDealProductIdsToRemove,
            basketData,
            syncData
        )
    }
}

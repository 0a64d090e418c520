/*
 * Decides whether to show a free-item offer each time the menu, basket and visible-products triple
 * changes, and publishes the result. invoke registers the triple source on the shared UI-state
 * mediator. Each emission launches a coroutine that resolves a free-item selection and suppresses
 * it when the basket or its id is missing or the offer was declined for that basket. Otherwise the
 * mapped state goes to the UI mediator and the navigation LiveData, and an impression is tracked
 * and logged. The mediator is seeded with Idle if nothing has been set.
 */
package menu.freeitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.basket.FreeItemPromotionTracker
import app.basket4.Basket
import app.events3.FreeItemState
import app.events3.ScreenEvent
import app.freeitems.FreeItemMapper
import app.livedata.SingleLiveEvent
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.data.OfferNotifications
import menu.freeitem.domain.FreeItemSelection
import menu.freeitem.domain.ResolveFreeDomainItem
import menu.freeitem.domain.WasFreeItemDeclinedForLastBasket

class SetupFreeItemDataUpdateDelegate constructor(
        private val domainItemToFreeItemMapper: FreeItemMapper,
        private val resolveFreeDomainItem: ResolveFreeDomainItem,
        private val wasFreeItemDeclinedForLastBasket: WasFreeItemDeclinedForLastBasket,
        private val freeItemTracker: FreeItemPromotionTracker,
        private val logFreeItem: FreeItemLogger,
        private val resolveFreeItemOfferType: OfferMessageResolver
) {

    /**
     * Call once per mediator: MediatorLiveData.addSource rejects a source already added with a
     * different observer, and each call passes a new lambda.
     */
    operator fun invoke(viewModelData: DataFromMenuViewModel) {
        viewModelData.menuFreeItemUiStateData.addSource(viewModelData.displayBasketMediator) {
            // onBasketUpdated assigns LiveData.value, which must happen on the main thread, so the
            // scope has to dispatch there.
            viewModelData.coroutineScope.launch {
                onBasketUpdated(viewModelData, it)
            }
        }
    }

    private fun onBasketUpdated(
            data: DataFromMenuViewModel,
            triple: Triple<DomainMenu, Basket?, List<DomainItem>>?
    ) {
        // A null triple skips the offer logic but still reaches the Idle seeding below.
        if (triple != null) {
            val (menu, basket, visibleProducts) = triple
            val basketId = basket?.basketId
            val freeItemSelection = resolveFreeDomainItem.resolve(
                    visibleProducts,
                    basket
            )
            // A null selection or an empty free-item list means no offer, and nothing is logged.
            if (freeItemSelection != null) {
                if (freeItemSelection.freeItems.isNotEmpty()) {
                    // A missing basket, a null basketId or an earlier decline for that basket all
                    // produce the same log message, and no state is emitted.
                    if (basket == null || basketId == null || wasFreeItemDeclinedForLastBasket.wasDeclined(basketId)) {
                        logFreeItem.logMessage("receivedFreeItemButDeclinedPreviously", basket?.basketId)
                    } else {
                        showFreeItemImpression(freeItemSelection, menu, data, basket)
                    }
                }
            }
        }

        // Publish the idle state if no free item state has been emitted yet
        if (data.menuFreeItemUiStateData.value == null) {
            // Set only while the value is null, so a later emission never replaces an already
            // published state with Idle.
            val value = SingleLiveEvent<FreeItemUiState>(FreeItemUiState.Idle)
            data.menuFreeItemUiStateData.value = value
        }
    }

    private fun showFreeItemImpression(
            freeItemSelection: FreeItemSelection,
            menu: DomainMenu,
            data: DataFromMenuViewModel,
            basket: Basket
    ) {
        val uiState = domainItemToFreeItemMapper.toFreeItemsOutput(freeItemSelection, menu.restaurantId)
        val evt = SingleLiveEvent<FreeItemUiState>(uiState)
        // The UI state is assigned before the navigation event that wraps the same state.
        data.menuFreeItemUiStateData.value = evt

        data.navigationEvent.value = SingleLiveEvent(FreeItemState(uiState))

        // Tracking and logging both report the response "impression" with the mapped items and
        // offer id, and the log also adds the offer type.
        freeItemTracker.trackFreeItemPromotion(
                freeItems = uiState.domainFreeItem.freeItems,
                menuVersion = menu.menuVersion,
                offerId = uiState.domainFreeItem.offerId,
                basket = basket,
                response = "impression"
        )

        logFreeItem.logSelectedFreeItem(
                FreeItemLogger.Parameter(
                        freeItems = uiState.domainFreeItem.freeItems,
                        offerId = uiState.domainFreeItem.offerId,
                        response = "impression",
                        basketId = basket.basketId,
                        offerType = resolveFreeItemOfferType.resolve(data.offerNotifications, uiState.domainFreeItem.offerId)
                )
        )
    }

    /**
     * Holds the view model's handles. The delegate reads displayBasketMediator and
     * offerNotifications, and writes menuFreeItemUiStateData and navigationEvent.
     */
    data class DataFromMenuViewModel(
            val coroutineScope: CoroutineScope,
            val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>,
            val menuFreeItemUiStateData: MediatorLiveData<SingleLiveEvent<FreeItemUiState>>,
            val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>,
            val offerNotifications: OfferNotifications?
    )

    companion object
}

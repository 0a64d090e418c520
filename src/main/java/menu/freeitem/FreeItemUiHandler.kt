/*
 * Reacts to the outcome of the free-item selector on the menu: a decline or a successful add
 * dismisses the selector, stores the outcome's state against the current basket id, then sends a
 * tracking event and a log line labelled with the response. Any other outcome does nothing. All
 * inputs arrive in one DataFromMenuViewModel bundle, so the handler keeps no state of its own.
 * Menu and basket come from the current value of displayBasketMediator, and when that has no value
 * only the dismissal happens.
 */
package menu.freeitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.analytics.basket.FreeItemPromotionTracker
import app.basket4.Basket
import app.freeitems.MapFreeItemToBasketChanges
import app.livedata.SingleLiveEvent
import app.menu.domain.BasketItem
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import com.renvalio.menu.analytics.BasketActionOriginTracking
import freeitemstate.SaveFreeItemStateAndBasketId
import menu.data.OfferNotifications

class FreeItemUiHandler(
        private val mapFreeItemToBasketChanges: MapFreeItemToBasketChanges,
        private val saveFreeItemStateAndBasketId: SaveFreeItemStateAndBasketId,
        private val freeItemTracker: FreeItemPromotionTracker,
        private val logFreeItem: FreeItemLogger,
        private val resolveFreeItemOfferType: OfferMessageResolver
) {
    fun handleUiEvent(viewModelData: DataFromMenuViewModel) {
        when (val uiEvent = viewModelData.menuFreeItemUiEvent) {
            is FreeItemOutcome.Declined -> handleRejectOffer(viewModelData, uiEvent)
            is FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket -> handleSuccess(viewModelData)
            else -> Unit
        }
    }

    private fun handleSuccess(viewData: DataFromMenuViewModel): Unit = with(viewData) {
        // Dismissal is set before the basket is read, so the selector closes even when no menu or
        // basket is available.
        menuFreeItemUiStateData.setValue(SingleLiveEvent(FreeItemUiState.Dismissed))

        // Saving needs a basket id; with no basket or no id the state is not stored, yet tracking
        // below still runs whenever the menu value is present.
        displayBasketMediator.getValue()?.second?.basketId?.let { basketId ->
            saveFreeItemStateAndBasketId.save(
                    basketId,
                    menuFreeItemUiEvent.state
            )
        }

        // Tracking
        displayBasketMediator.getValue()?.let { (domainMenu, basketWithCompleteItems) ->
            freeItemTracker.trackFreeItemPromotion(
                    menuFreeItemUiEvent.selectedFreeItems,
                    domainMenu.menuVersion,
                    menuFreeItemUiEvent.offerId,
                    basketWithCompleteItems,
                    "success"
            )
            // The offer type label comes from the resolver, given offer notifications that may be
            // null; no source is passed here, so the logger omits that field.
            logFreeItem.logSelectedFreeItem(FreeItemLogger.Parameter(
                    menuFreeItemUiEvent.selectedFreeItems,
                    menuFreeItemUiEvent.offerId,
                    "success",
                    basketWithCompleteItems?.basketId,
                    resolveFreeItemOfferType.resolve(
                        offerNotifications,
                        menuFreeItemUiEvent.offerId
                    )
            ))
        }
    }

    private fun handleRejectOffer(
            viewData: DataFromMenuViewModel,
            displayItemSelectorUiEvent: FreeItemOutcome.Declined
    ): Unit = with(viewData) {
        menuFreeItemUiStateData.setValue(SingleLiveEvent(FreeItemUiState.Dismissed))
        // Destructuring takes only the menu and basket from the triple; the item list is not read
        // here.
        displayBasketMediator.getValue()?.let { (domainMenu, basketWithCompleteItems) ->
            if (basketWithCompleteItems != null) {
                basketWithCompleteItems.basketId?.let {
                    saveFreeItemStateAndBasketId.save(
                            it,
                            menuFreeItemUiEvent.state
                    )
                }
            }

            // tracking
            freeItemTracker.trackFreeItemPromotion(
                    menuFreeItemUiEvent.selectedFreeItems,
                    domainMenu.menuVersion,
                    menuFreeItemUiEvent.offerId,
                    basketWithCompleteItems,
                    "click_reject_offer"
            )
            // Unlike the success path, this passes the decline's source, so the log includes it
            // when it is not blank.
            logFreeItem.logSelectedFreeItem(FreeItemLogger.Parameter(
                    menuFreeItemUiEvent.selectedFreeItems,
                    menuFreeItemUiEvent.offerId,
                    "click_reject_offer",
                    basketWithCompleteItems?.basketId,
                    resolveFreeItemOfferType.resolve(
                        offerNotifications,
                        menuFreeItemUiEvent.offerId
                    ),
                    displayItemSelectorUiEvent.source
            ))
        }
    }

    /**
     * Snapshot of the menu view model's live data, the current outcome and the offer
     * notifications; the handler writes only to menuFreeItemUiStateData.
     */
    data class DataFromMenuViewModel(
            val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>,
            val menuFreeItemUiStateData: MediatorLiveData<SingleLiveEvent<FreeItemUiState>>,
            val menuFreeItemUiEvent: FreeItemOutcome,
            val offerNotifications: OfferNotifications?,
            val addItemsToBasket: (
                items: List<BasketItem>,
                itemsToDelete: List<String>,
                itemsToNotAdd: List<String>,
                originTracking: BasketActionOriginTracking
            ) -> Unit
    )
}

/*
 * Turns a menu item action and the menu's service state into a navigation event posted to a
 * LiveData that the caller passes in. handle tests an ordered chain of predicates over Params,
 * mostly over displayMenu.serviceInfo, and the first one that holds picks an emit method. The
 * fallback, dispatchItemAction, picks the event from the concrete ItemActions subtype. Every
 * emitter wraps its event in SingleLiveEvent and posts it, so nothing is returned and the class
 * keeps no state between calls.
 */
package app.menu.feature

import androidx.lifecycle.MutableLiveData
import app.events3.AddDishShowcaseItemEvent
import app.events3.AddMenuLandingPageItemEvent
import app.events3.CategoryUpdateEvent
import app.events3.GoToCollectionNowDeliveryLaterScreenEvent
import app.events3.GoToPreorderScreenEvent
import app.events3.GoToProductScreenEvent
import app.events3.GoToSearchScreenEvent
import app.events3.ScreenEvent
import app.events3.ViewDishShowcaseEvent
import app.events3.ViewMenuLandingEvent
import app.events3.ViewNutritionNavigationEvent
import app.livedata.SingleLiveEvent
import app.menu.domain.ServiceType
import com.renvalio.menu.model.AddItemToBasket
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.ItemActions
import com.renvalio.menu.model.ViewItems
import menu.display.DisplayMenu
import menu.display.DisplayServiceInfo

class MenuItemActionHandler {

    /**
     * The order of the checks matters. Whenever isDeliveryBasketVisible holds,
     * isDeliveryOrCollectionAvailable holds too, because both need DELIVERY with
     * isOpenForDeliveryPreorder, so swapping them would make emitDeliveryDetails unreachable.
     * Example: the prompt is shown, the service is DELIVERY, isOpenForCollection and
     * isOpenForDeliveryPreorder are true and isCollectionOnly is false; the first three checks
     * fail and emitDeliveryDetails runs.
     */
    fun handle(params: Params) {
        when {
            // isOffline wins over everything, including the item type and the service state.
            params.isOffline -> emitEmptyState(params)
            // If the prompt is disabled or the service is DINE_IN, the item action is dispatched
            // at once and every availability check below is skipped.
            isDineInOrOffline(params) -> dispatchItemAction(params)
            isReadyForPlacement(params) -> emitCategoryUpdate(params)
            isDeliveryBasketVisible(params) -> emitDeliveryDetails(params)
            isDeliveryOrCollectionAvailable(params) -> emitServiceInfo(params)
            else -> dispatchItemAction(params)
        }
    }

    /**
     * && binds tighter than ||, so this reads as (DELIVERY and delivery preorder open) or
     * (COLLECTION and collection preorder open); a DINE_IN menu never matches.
     */
    private fun isDeliveryOrCollectionAvailable(params: Params) =
        params.displayMenu.serviceInfo.serviceType == ServiceType.DELIVERY && params.displayMenu.serviceInfo.isOpenForDeliveryPreorder ||
            params.displayMenu.serviceInfo.serviceType == ServiceType.COLLECTION && params.displayMenu.serviceInfo.isOpenForCollectionPreorder

    private fun isDeliveryBasketVisible(params: Params) =
        params.displayMenu.serviceInfo.serviceType == ServiceType.DELIVERY &&
            params.displayMenu.serviceInfo.isOpenForCollection && params.displayMenu.serviceInfo.isOpenForDeliveryPreorder

    /**
     * Holds for a collection-only menu that is open for collection, whatever its serviceType.
     */
    private fun isReadyForPlacement(params: Params) =
        params.displayMenu.serviceInfo.isCollectionOnly && params.displayMenu.serviceInfo.isOpenForCollection

    private fun isDineInOrOffline(params: Params) =
        !params.displayViewItemsUserPrompt || params.displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

    private fun emitCategoryUpdate(params: Params) {
        params.navigationEvent.postValue(SingleLiveEvent(CategoryUpdateEvent(params.itemActions)))
    }

    /**
     * Posts the nutrition navigation event and uses nothing from params except the LiveData.
     */
    private fun emitEmptyState(params: Params) {
        params.navigationEvent.postValue(SingleLiveEvent(ViewNutritionNavigationEvent))
    }

    /**
     * Only reached for DELIVERY menus, as isDeliveryBasketVisible requires, so the delivery
     * schedule's fromTime is the one sent with the action.
     */
    private fun emitDeliveryDetails(params: Params) {
        params.navigationEvent.postValue(
            SingleLiveEvent(
                GoToCollectionNowDeliveryLaterScreenEvent(
                    params.itemActions,
                    params.displayMenu.serviceInfo.schedules.delivery.fromTime
                )
            )
        )
    }

    /**
     * Only reached for DELIVERY or COLLECTION menus, so getServiceMenu returns the delivery
     * schedule for DELIVERY and the collection schedule for COLLECTION; the flags and serviceType
     * are copied from serviceInfo.
     */
    private fun emitServiceInfo(params: Params) {
        params.navigationEvent.postValue(
            SingleLiveEvent(
                GoToPreorderScreenEvent(
                    params.itemActions,
                    getServiceMenu(params.displayMenu.serviceInfo),
                    params.displayMenu.serviceInfo.isCollectionOnly,
                    params.displayMenu.serviceInfo.isOpenForCollectionPreorder,
                    params.displayMenu.serviceInfo.serviceType
                )
            )
        )
    }

    /**
     * Inside with, this is params.itemActions, smart-cast by each is branch, so displayCategory,
     * restaurantId and the item fields are read from the matched subtype.
     */
    private fun dispatchItemAction(params: Params) {
        with(params.itemActions) {
            when (this) {
                is ViewItems.FromCategory -> emitCategoryItems(params, params.displayMenu, displayCategory, params.showGridLayout)
                is ViewItems.FromSearch -> emitSearchResults(params, restaurantId, params.showGridLayout)
                is ViewItems.FromMenuLandingPage -> emitMenuLandingView(params, this)
                is ViewItems.FromMenuLandingPageWithDishShowcase -> emitDishShowcaseView(params, this)
                is AddItemToBasket.FromMenuLandingPage -> addMenuLandingPageItem(params, this)
                is AddItemToBasket.FromDishShowcase -> addDishShowcaseItem(params, this)
            }
        }
    }

    private fun addDishShowcaseItem(params: Params, fromDishShowcase: AddItemToBasket.FromDishShowcase) =
        params.navigationEvent.postValue(SingleLiveEvent(AddDishShowcaseItemEvent(fromDishShowcase.dishItem)))

    private fun addMenuLandingPageItem(params: Params, fromMenuLandingPage: AddItemToBasket.FromMenuLandingPage) =
        params.navigationEvent.postValue(SingleLiveEvent(AddMenuLandingPageItemEvent(fromMenuLandingPage.selectedProductItem)))

    private fun emitMenuLandingView(params: Params, fromMenuLandingPage: ViewItems.FromMenuLandingPage) =
        params.navigationEvent.postValue(SingleLiveEvent(ViewMenuLandingEvent(fromMenuLandingPage.selectedDisplayItem)))

    private fun emitDishShowcaseView(params: Params, fromMenuLandingPageWithDishShowcase: ViewItems.FromMenuLandingPageWithDishShowcase) =
        params.navigationEvent.postValue(SingleLiveEvent(ViewDishShowcaseEvent(fromMenuLandingPageWithDishShowcase.dishItem)))

    /**
     * isGridLayout comes from Params.showGridLayout, not from the action; only the search and
     * category screens receive it.
     */
    private fun emitSearchResults(params: Params, restaurantId: String, isGridLayout: Boolean) =
        params.navigationEvent.postValue(SingleLiveEvent(GoToSearchScreenEvent(restaurantId, isGridLayout)))

    private fun emitCategoryItems(params: Params, displayMenu: DisplayMenu, displayCategory: DisplayCategory, isGridLayout: Boolean) =
        params.navigationEvent.postValue(
            SingleLiveEvent(
                GoToProductScreenEvent(displayMenu.restaurantPhoneNumber, displayMenu.allergenUrl, displayCategory, isGridLayout)
            )
        )

    /**
     * Any serviceType other than DELIVERY, DINE_IN included, falls back to the collection
     * schedule.
     */
    private fun getServiceMenu(serviceInfo: DisplayServiceInfo) = when (serviceInfo.serviceType) {
        ServiceType.DELIVERY -> serviceInfo.schedules.delivery
        else -> serviceInfo.schedules.collection
    }

    /**
     * navigationEvent is the only output. Every emitter calls postValue on it, which works from
     * any thread, and if several posts land before the main thread dispatches them, only the last
     * one is delivered.
     */
    data class Params(
        val itemActions: ItemActions,
        val isOffline: Boolean,
        val displayViewItemsUserPrompt: Boolean,
        val displayMenu: DisplayMenu,
        val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>,
        val showGridLayout: Boolean
    )
}

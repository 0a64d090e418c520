/*
 * Builds the menu screen's state once feature toggles are ready, by passing its live data holders
 * and viewModelScope to a menu data delegate and a free-item delegate, in that order.
 * Function-typed fields bind its private methods to callback types, so a method can be passed on
 * as a plain value. Dish items come from a flow, and category items are recomputed whenever the
 * selected category id changes. Basket, error and favourite list edits go through mutate on their
 * live data, and each change is written back as a copy.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import app.basket4.Basket
import app.basketapi.BasketError
import app.events3.BasketItemRemoveEvent
import app.events.ErrorDismissedEvent
import app.events.UiEvent
import app.menu.domain.BasketChanges
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainMenu
import app.menu.domain.MenuAvailability
import app.menu.domain.ServiceType
import app.menu.domain.ServiceTypeOffline
import app.menu.domain.StampCardDiscountToggleState
import app.toggles.TogglesInitializedProvider
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.LocationInfo
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.display.DisplayBasketItem
import menu.display.DisplayCategoryItems
import menu.display.DisplayError
import menu.display.DisplayFavouriteItem
import menu.display.DisplayMenu
import menu.display.DisplayRestaurantHeader
import menu.display.DisplayRestaurantInfo
import menu.freeitem.SetupFreeItemDataUpdateDelegate
import menu.info.CheckoutInfo
import menu.info.MenuUiState
import menu.display2.DisplayBasketMapperInput
import menu.usecase.GetCategoryDisplayItemsUseCase

class MenuViewModel(
    togglesInitializedProvider: TogglesInitializedProvider,
    menuDataDelegate: MenuDataDelegate,
    freeItemDataUpdateDelegate: SetupFreeItemDataUpdateDelegate,
    private val getCategoryDisplayItems: GetCategoryDisplayItemsUseCase,
) : ViewModel() {

    // String = category id
    private val selectedCategoryIdLiveData = MutableLiveData<String>()

    /**
     * Setup runs in one coroutine, so each step starts only after the one before it has returned.
     */
    init {
        viewModelScope.launch {
            // the menu set-up waits until the toggles are initialized
            togglesInitializedProvider.observeInitialized().first { it }
            // The tracker is told the menu is ready before either delegate is set up.
            menuTracker.onMenuReady(restaurantInfo, isDelivery())
            menuDataDelegate.setup(
                MenuDataDelegate.Params(
                    viewModelScope,
                    menuLiveData,
                    basketLiveData,
                    menuUiStateLiveData,
                    uiEventLiveData
                )
            )
            // menuUiStateLiveData.value is read once here, after the menu delegate setup, so the
            // free-item delegate gets the value as it stands at that moment.
            freeItemDataUpdateDelegate.setup(
                SetupFreeItemDataUpdateDelegate.Params(
                    viewModelScope,
                    freeItemOffersLiveData,
                    selectedServiceTypeLiveData,
                    isFreeItemOfferEnabled(),
                    menuUiStateLiveData.value as MenuUiState
                )
            )
        }
    }

    /**
     * Only the menu and basket are taken from the triple, and the cross-sells list is ignored.
     * menuAvailability must be non-null, or !! throws NullPointerException.
     */
    private val basketMapperInput: (MenuAvailability?, Triple<DomainMenu, Basket, List<DomainCrossSells>>, StampCardDiscountToggleState, CheckoutInfo?) -> DisplayBasketMapperInput =
        { menuAvailability, menuAndBasket, stampCardDiscountToggleState, checkoutInfo ->
            val (menu, basket) = menuAndBasket
            DisplayBasketMapperInput(checkoutInfo, menu, basket, menuAvailability!!, stampCardDiscountToggleState)
        }

    /**
     * restaurantInfo must be non-null, or !! throws; the header combines it with the basket
     * summary and the menu's restaurant name.
     */
    private val restaurantHeader: (DisplayRestaurantInfo?, Basket, DisplayMenu) -> DisplayRestaurantHeader =
        { restaurantInfo, basket, displayMenuData ->
            DisplayRestaurantHeader(restaurantInfo!!, basket.summary, displayMenuData.restaurantName)
        }

    /**
     * These fields hold method references, so each handler keeps one stable function value with
     * the matching parameter list.
     */
    private val onDisplayError: (DisplayError) -> Unit = ::errorHandler

    private val onMenuOverride: (DomainMenu, LocationInfo, MutableLiveData<MenuOverride>) -> Unit = ::getMenuOverride

    private val onServiceTypeSwitched: (ServiceType) -> Unit = ::switchServiceType

    private val onUiEvent: (UiEvent) -> Unit = ::dispatchUiEvent

    private val onServiceTypeOffline: (ServiceTypeOffline) -> Unit = ::onServiceTypeTempOffline

    private val onBasketError: (BasketError, Boolean) -> Unit = ::basketErrorHandler

    private val onBasketItemRemoved: (BasketItemRemoveEvent) -> Unit = ::dispatchBasketItemRemoveItem

    private val onBasketItemUpdated: (BasketChanges, String, String, Boolean, Boolean, BasketActionOriginTracking) -> Unit =
        ::updateItemInBasket

    private val onCrossSellsLoaded: (Triple<DomainMenu, Basket, List<DomainCrossSells>>) -> Unit = ::loadCrossSellItems

    /**
     * The liveData builder starts collecting dishItemsFlow when it gets an active observer, and it
     * re-emits each value.
     */
    val dishItems: LiveData<List<DisplayDishItem>> = liveData {
        dishItemsFlow.collect { emit(it) }
    }

    /**
     * switchMap runs the use case again for each new selected id, while categoryItems and
     * domainMenu stay fixed from the call that built this LiveData.
     */
    private fun showCategoryDisplayItems(categoryItems: DisplayCategoryItems, domainMenu: DomainMenu) =
        selectedCategoryIdLiveData.switchMap { selectedCategoryId ->
            liveData {
                emit(
                    getCategoryDisplayItems(
                        GetCategoryDisplayItemsUseCase.Params(categoryItems, domainMenu, selectedCategoryId)
                    )
                )
            }
        }

    /**
     * first() suspends until each of the two flows has emitted at least once, then returns on the
     * first combined value.
     */
    fun navigateToFavouritesScreen() {
        viewModelScope.launch {
            // waits until both the menu and the favourite items are available
            combine(displayMenuFlow, favouriteItemsFlow) { _, _ -> }.first()
        }
    }

    private fun subscribeToAuthStateProviderFlow() {
        // Each auth state is reduced to whether it is LoggedIn, and that boolean is written to
        // isLoggedIn.
        viewModelScope.launch {
            authStateProvider.authStateFlow
                .map { it is AuthState.LoggedIn }
                .collect { isLoggedIn.value = it }
        }
    }

    fun selectItem(id: String) {
        basketItemsLiveData.mutate {
            // Items are matched by their first id only, so each item needs a non-empty ids list.
            // When nothing matches, the list is left unchanged.
            firstOrNull { it.ids[0] == id }
                ?.let { item ->
                    val index = indexOf(item)
                    // Removing and re-inserting at the same index keeps the order. For example, a
                    // match at index 2 is replaced there by its selected copy.
                    removeAt(index)
                    add(index, item.copy(isSelected = true))
                }
        }
    }

    private fun removeBasketItem(event: BasketItemRemoveEvent): DisplayBasketItem? {
        // The var carries the removed element out of the mutate block to the caller.
        var removedItem: DisplayBasketItem? = null
        basketItemsLiveData.mutate {
            // event.position must be a valid index, or removeAt throws IndexOutOfBoundsException.
            removedItem = removeAt(event.position)
        }
        return removedItem
    }

    private fun removeError(event: ErrorDismissedEvent) {
        errorsLiveData.mutate {
            // Only the first equal error is removed. If the error isn't present, nothing changes.
            remove(event.error)
        }
    }

    // collapses every favourite item that is not available
    private fun collapseUnavailableFavourites() {
        // set replaces elements without changing the list size, so writing during forEachIndexed
        // doesn't break the iteration.
        favouriteItemsLiveData.mutate {
            forEachIndexed { index, item ->
                if (!item.isAvailable) {
                    set(index, item.copy(isExpanded = false))
                }
            }
        }
    }
}

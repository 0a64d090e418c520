/*
 * Combines several LiveData sources into derived menu streams, each built on a MediatorLiveData.
 * Every builder keeps the latest value of each source in local variables captured by its
 * observers. Each source callback stores its value and then calls a local update(), which emits
 * only once the required values are present and the gate conditions hold. BasketStatus values from
 * the extras stream are gathered into a set, so a recorded failure can stand in for data that will
 * never arrive. The private helpers at the end hold those gate conditions and the change checks
 * that stop repeat emissions.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.livedata.SingleLiveEvent
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.mapping.MenuDetailsMapper
import app.menu.mapping.getBasketDiscount
import app.menu.mapping.getBasketValue
import app.menu.mapping.getOverrideFee
import app.menu.viewmodel.BasketStatus.BASKET_ERROR
import app.menu.viewmodel.BasketStatus.MENU_OVERRIDE_ERROR
import app.menu.viewmodel.BasketStatus.NONE
import app.menu.viewmodel.BasketStatus.NO_BASKET
import app.menu.viewmodel.BasketStatus.OFFERS_ERROR
import app.menu.viewmodel.BasketStatus.OFFERS_SUCCESS
import com.renvalio.menu.model.MenuQuery
import menu.data.MenuOverride
import menu.display.DisplayFavouriteItem
import menu.display.DisplayMenu
import menu.display2.FavouriteMapper
import menu.display2.MenuDisplayMapper
import menu.state.MenuEvent
import menu.state.MenuState
import menu.state.MenuStateBasket
import menu.state.MenuStateDetails
import menu.usecase.MenuDishesUseCase.Params as MenuDishesParams

/**
 * Emits a MenuState once menu and basket are present and the override has either arrived or
 * failed. It also emits only after the basket's products or deals have changed since the last
 * emission, so changes to the menu or override alone cannot produce a second state.
 */
@Suppress("ComplexMethod")
internal fun buildMenuState(
    domainMenu: LiveData<out DomainMenu?>,
    menuOverride: LiveData<out MenuOverride?>,
    basket: LiveData<out Basket?>,
    extrasDataState: LiveData<BasketStatus>
): LiveData<SingleLiveEvent<MenuState>> {
    return MediatorLiveData<SingleLiveEvent<MenuState>>().apply {
        // These cached values live as long as the mediator, because the update closure and the
        // source observers below capture them.
        var cachedDomainMenu: DomainMenu? = null
        var cachedMenuOverride: MenuOverride? = null
        var cachedBasket: Basket? = null

        // Set when the basket's products or deals change, cleared once a state has been emitted
        var isDirty = false
        // Only MENU_OVERRIDE_ERROR is ever added here. NONE or null clears the set without calling
        // update, so nothing is emitted at that point.
        val extrasErrors = mutableSetOf<BasketStatus>()

        fun update() {
            val currentMenu = cachedDomainMenu
            val currentOverride = cachedMenuOverride
            val currentBasket = cachedBasket
            if (currentMenu != null &&
                currentBasket != null &&
                isMenuOverrideReady(currentOverride, extrasErrors) &&
                isDirty
            ) {
                value = SingleLiveEvent(
                    MenuState(
                        MenuStateBasket(
                            basketId = currentBasket.basketId,
                            basketTotal = currentBasket.basketSummary.basketTotals.total,
                            conversationId = currentBasket.conversationId
                        ),
                        MenuStateDetails(
                            id = currentBasket.basketId,
                            menuGroupId = currentMenu.menuGroupId,
                            menuVersion = currentMenu.menuVersion,
                            serviceType = currentMenu.serviceType.rawValue,
                            restaurantId = currentMenu.restaurantId,
                            restaurantName = currentMenu.restaurantName,
                            basketValue = getBasketValue(currentBasket),
                            discount = getBasketDiscount(currentBasket),
                            overrideFee = getOverrideFee(currentOverride),
                            conversationId = currentBasket.conversationId
                        )
                    )
                )
                // Once cleared, only a later basket change with new products or deals can set this
                // flag again and allow another emission.
                isDirty = false
            }
        }

        addSource(basket) {
            // The flag is assigned, not combined with its old value. For example, the first
            // non-null basket compares its products against null, which sets the flag to true. A
            // basket whose products and deals match the previous one sets it back to false, even
            // if an earlier change was never emitted.
            isDirty = basketChanged(it, cachedBasket)
            cachedBasket = it
            if (isDirty) update()
        }
        addSource(domainMenu) {
            cachedDomainMenu = it
            update()
        }
        addSource(menuOverride) {
            cachedMenuOverride = it
            update()
        }
        addSource(extrasDataState) {
            // Reads the source's current value rather than the callback argument. Statuses other
            // than the three handled here are ignored.
            when (extrasDataState.value) {
                MENU_OVERRIDE_ERROR -> {
                    extrasErrors.add(MENU_OVERRIDE_ERROR)
                    update()
                }
                NONE,
                null -> {
                    extrasErrors.clear()
                }
                else -> Unit
            }
        }
    }
}

/**
 * Emits a MenuEvent once these are present: the query, the domain menu and the display menu. The
 * override must have arrived or failed, an offers outcome must have been recorded, and the basket
 * must be present or have failed or be absent. An event is emitted only when its menuId differs
 * from the last one emitted.
 */
internal fun buildDisplayState(
    domainMenu: LiveData<out DomainMenu?>,
    displayMenu: LiveData<out DisplayMenu?>,
    menuOverride: LiveData<out MenuOverride?>,
    menuQuery: LiveData<out MenuQuery?>,
    basket: LiveData<out Basket?>,
    extrasDataState: LiveData<BasketStatus>,
    analyticsMapper: MenuDisplayMapper = MenuDisplayMapper(),
    analyticsCoreMapper: MenuDetailsMapper = MenuDetailsMapper()
): LiveData<SingleLiveEvent<MenuEvent>> {
    return MediatorLiveData<SingleLiveEvent<MenuEvent>>().apply {
        var cachedDomainMenu: DomainMenu? = null
        var cachedDisplayMenu: DisplayMenu? = null
        var cachedOverride: MenuOverride? = null
        var cachedMenuQuery: MenuQuery? = null

        // Collects every reported status, success included, because isOffersReady needs
        // OFFERS_SUCCESS as well as the errors. NONE or null resets the set, after which the
        // offers gate blocks until a new offers status arrives.
        val extrasErrors = mutableSetOf<BasketStatus>()

        fun update() {
            val currentMenu = cachedDomainMenu
            val currentDisplayMenu = cachedDisplayMenu
            val currentOverride = cachedOverride
            val currentQuery = cachedMenuQuery
            if (currentQuery != null &&
                currentMenu != null &&
                currentDisplayMenu != null &&
                isOverrideValid(currentOverride, extrasErrors) &&
                isOffersReady(extrasErrors) &&
                isBasketReady(basket, extrasErrors)
            ) {
                val viewMenuEvent = analyticsMapper.toMenuSummary(
                    domainMenu = currentMenu,
                    menuOverride = currentOverride,
                    displayOffers = currentDisplayMenu.offers
                )
                // The basket value passed here can be null when readiness came from BASKET_ERROR
                // or NO_BASKET.
                val details = analyticsCoreMapper.toDetails(
                    domainMenu = currentMenu,
                    menuOverride = currentOverride,
                    displayMenu = currentDisplayMenu,
                    displayOffers = currentDisplayMenu.offers,
                    locationInfo = currentQuery.locationInfo,
                    basket = basket.value
                )

                val event = MenuEvent(viewMenuEvent, details)

                // Repeat updates for the same menu are dropped. On the first pass no event exists
                // yet, so a non-null menuId always counts as a change.
                if (hasDisplayChanged(this, event)) {
                    value = SingleLiveEvent(event)
                }
            }
        }

        addSource(domainMenu) {
            cachedDomainMenu = it
            update()
        }
        addSource(displayMenu) {
            cachedDisplayMenu = it
            update()
        }
        addSource(menuOverride) {
            cachedOverride = it
            update()
        }
        addSource(menuQuery) {
            cachedMenuQuery = it
            update()
        }
        addSource(extrasDataState) {
            when (extrasDataState.value) {
                BASKET_ERROR -> extrasErrors.add(BASKET_ERROR)
                NO_BASKET -> extrasErrors.add(NO_BASKET)
                MENU_OVERRIDE_ERROR -> extrasErrors.add(MENU_OVERRIDE_ERROR)
                OFFERS_ERROR -> extrasErrors.add(OFFERS_ERROR)
                OFFERS_SUCCESS -> extrasErrors.add(OFFERS_SUCCESS)
                NONE,
                null -> extrasErrors.clear()
                else -> Unit
            }.let { update() }
        }
    }
}

/**
 * Emits the menu, the basket and the items together after a basket update, once the menu and items
 * are present. The basket itself may be null.
 */
internal fun buildMenuBasket(
    domainMenu: LiveData<out DomainMenu?>,
    basket: LiveData<out Basket?>,
    domainItems: LiveData<out List<DomainItem>?>
): LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>> {

    // Set by every basket update, cleared once a triple has been emitted
    var isDirty = false

    return MediatorLiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>().apply {
        var cachedDomainMenu: DomainMenu? = null
        var cachedItems: List<DomainItem>? = null
        var cachedBasket: Basket? = null

        fun update() {
            if (isDirty && cachedDomainMenu != null && cachedItems != null) {
                // The captured vars cannot be smart-cast, so the null check on the line above is
                // what the !! operators depend on.
                value = Triple(cachedDomainMenu!!, cachedBasket, cachedItems!!)
                isDirty = false
            }
        }

        addSource(domainMenu) {
            cachedDomainMenu = it
            update()
        }
        addSource(domainItems) {
            cachedItems = it
            update()
        }
        addSource(basket) {
            cachedBasket = it
            // Every basket emission sets the flag, including null or unchanged baskets, unlike the
            // product and deal comparison in buildMenuState.
            isDirty = true
            update()
        }
    }
}

/**
 * Builds fresh dish parameters on every update from any source once the menu and items are
 * present. The override and basket are passed through as they are, null included, so nothing gates
 * on them.
 */
internal fun buildOrderState(
    domainMenu: LiveData<out DomainMenu?>,
    domainItems: LiveData<out List<DomainItem>?>,
    menuOverride: LiveData<out MenuOverride?>,
    basket: LiveData<out Basket?>
): LiveData<MenuDishesParams> = MediatorLiveData<MenuDishesParams>().apply {
    var cachedDomainMenu: DomainMenu? = null
    var cachedItems: List<DomainItem>? = null
    var cachedMenuOverride: MenuOverride? = null
    var cachedBasket: Basket? = null

    fun update() {
        val currentMenu = cachedDomainMenu
        val currentItems = cachedItems
        if (currentMenu != null && currentItems != null) {
            value = MenuDishesParams(
                domainCategories = currentMenu.categories,
                domainItems = currentItems,
                menuOverride = cachedMenuOverride,
                restaurantId = currentMenu.restaurantId,
                serviceType = currentMenu.serviceType,
                basket = cachedBasket
            )
        }
    }

    addSource(domainMenu) { cachedDomainMenu = it; update() }
    addSource(domainItems) { cachedItems = it; update() }
    addSource(menuOverride) { cachedMenuOverride = it; update() }
    addSource(basket) { cachedBasket = it; update() }
}

/**
 * Emits favourites only when the menu, the items and the override are all non-null. Unlike the
 * builders above, there is no error fallback, so favourites never appear if no override arrives.
 */
internal fun buildFavourites(
    domainMenu: LiveData<out DomainMenu?>,
    domainItems: LiveData<out List<DomainItem>?>,
    menuOverride: LiveData<out MenuOverride?>,
    displayFavouriteItemsMapper: FavouriteMapper
): MutableLiveData<List<DisplayFavouriteItem>> = MediatorLiveData<List<DisplayFavouriteItem>>().apply {
    var cachedDomainMenu: DomainMenu? = null
    var cachedItems: List<DomainItem>? = null
    var cachedMenuOverride: MenuOverride? = null

    fun update() {
        val currentMenu = cachedDomainMenu
        val currentItems = cachedItems
        val currentOverride = cachedMenuOverride
        if (currentMenu != null && currentItems != null && currentOverride != null) {
            value = displayFavouriteItemsMapper.mapFavourites(
                domainItems = currentItems,
                menuOverride = currentOverride,
                menuGroupId = currentMenu.menuGroupId
            )
        }
    }

    addSource(domainMenu) { cachedDomainMenu = it; update() }
    addSource(domainItems) { cachedItems = it; update() }
    addSource(menuOverride) { cachedMenuOverride = it; update() }
}

/**
 * True when the override has arrived, or when its failure has been recorded so the state need not
 * wait for it.
 */
private fun isMenuOverrideReady(
    menuOverride: MenuOverride?,
    extrasErrors: MutableSet<BasketStatus>
) = menuOverride != null || extrasErrors.contains(MENU_OVERRIDE_ERROR)

/**
 * Same condition as isMenuOverrideReady, used by buildDisplayState.
 */
private fun isOverrideValid(
    menuOverride: MenuOverride?,
    extrasErrors: MutableSet<BasketStatus>
) = menuOverride != null || extrasErrors.contains(MENU_OVERRIDE_ERROR)

/**
 * Checks the basket's current value directly, since the caller does not observe the basket as a
 * source.
 */
private fun isBasketReady(
    basket: LiveData<out Basket?>,
    extrasErrors: MutableSet<BasketStatus>
) = basket.value != null ||
    extrasErrors.contains(BASKET_ERROR) ||
    extrasErrors.contains(NO_BASKET)

/**
 * False until either OFFERS_SUCCESS or OFFERS_ERROR has been recorded since the last clear.
 */
private fun isOffersReady(
    extrasErrors: MutableSet<BasketStatus>
) = extrasErrors.contains(OFFERS_SUCCESS) || extrasErrors.contains(OFFERS_ERROR)

private fun hasDisplayChanged(
    result: MediatorLiveData<SingleLiveEvent<MenuEvent>>,
    menuEvent: MenuEvent
): Boolean {
    // A null previous menuId, or no previous event at all, counts as a change whenever the new
    // menuId is not null.
    val previousDetails = result.value?.peekContent()?.details
    return previousDetails?.menuId != menuEvent.details.menuId
}

/**
 * Compares products and deals with equals. Two null baskets, or baskets without summaries, count
 * as unchanged. A null basket following one with products counts as changed.
 */
private fun basketChanged(
    basket: Basket?,
    lastBasket: Basket?
) = basket?.basketSummary?.products != lastBasket?.basketSummary?.products ||
    basket?.basketSummary?.deals != lastBasket?.basketSummary?.deals

/*
 * Merges a dozen menu-related LiveData streams into one LiveData of DisplayMenu for the menu
 * screen. getMenuLiveData keeps the latest value of each stream in local variables captured by its
 * observers. Each emission updates one variable and calls combineSources with every current value.
 * combineSources waits for a domain menu, checks that the store-front type has the data it needs,
 * and then builds the menu through the mappers. The grocery delegate's grid flag and the
 * per-restaurant grid flag together decide which display items are passed on and when the display
 * items stream is dropped.
 */
package app.menu.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import analytics.EventLogger
import app.basket4.Basket
import app.crashreport.CrashLogger
import app.livedata.SingleLiveEvent
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.StampCardStatus
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayDishItem
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplayContent
import menu.display.DisplayItems
import menu.display.DisplayMenu
import menu.display.DisplayOffers
import menu.display.Reference2
import menu.display2.CategoryTotalsCalculator
import menu.display2.DisplayMenuMapper
import menu.display2.MenuOfferMapper
import rewards.store.StoreType
import rewards.store.isGrocery

/**
 * Holds no mutable state of its own; each call to getMenuLiveData keeps its own cached values, so
 * separate screens can share one instance.
 */
class MenuDisplayCombiner(
    private val displayCategoryQuantitiesMapper: CategoryTotalsCalculator,
    private val displayMenuMapper: DisplayMenuMapper,
    private val offersMapper: MenuOfferMapper,
    private val eventLogger: EventLogger,
    private val crashLogger: CrashLogger,
    private val groceryMenuDelegate: GroceryMenuDelegate
) {
    /**
     * Passes the display items through only while the delegate's grid view is on, so the mapper
     * gets null when grid view is off.
     */
    private fun nullIfGridDisabled(displayItems: DisplayItems?): DisplayItems? =
        if (groceryMenuDelegate.isGridViewEnabled) displayItems else null

    /**
     * Restaurants with grid view switched on follow the delegate's grid flag, while other
     * restaurants always keep their items.
     */
    private fun applyGridViewFilter(displayItems: DisplayItems?, isGridViewEnabledForRestaurant: Boolean): DisplayItems? =
        if (isGridViewEnabledForRestaurant) nullIfGridDisabled(displayItems) else displayItems

    /**
     * Example: a restaurant with its grid flag false keeps its items even when the delegate grid
     * is off. A grocery store, or a restaurant with its grid flag true, gets null when the
     * delegate grid is off.
     */
    private fun filterByStoreFrontType(
        displayItems: DisplayItems?,
        storeFrontType: StoreType,
        isGridViewEnabledForRestaurant: Boolean
    ): DisplayItems? =
        when(storeFrontType) {
            StoreType.RESTAURANT -> applyGridViewFilter(displayItems, isGridViewEnabledForRestaurant)
            StoreType.GROCERY -> nullIfGridDisabled(displayItems)
    }

    /**
     * Returns a mediator that re-emits whenever any input changes, once a domain menu has arrived
     * and the readiness check passes. The error stream only clears placeholders, and its list is
     * not passed on. Observers run on the main thread, so the captured vars are only touched
     * there.
     */
    @Suppress("LongParameterList")
    fun getMenuLiveData(
        domainMenu: LiveData<DomainMenu>,
        basket: LiveData<out Basket?>,
        menuOverride: LiveData<out MenuOverride?>,
        offerNotifications: LiveData<out OfferNotifications?>,
        stampCardSubscription: LiveData<StampCardRestaurantSubscriptionInfo>,
        stampCardStatus: LiveData<StampCardStatus>,
        error: LiveData<List<DisplayContent>>,
        dishItems: LiveData<out List<DisplayDishItem>?>,
        itemAndCategoryOfferMessages: LiveData<out ItemAndCategoryOfferMessages?>,
        displayPlaceHolders: LiveData<SingleLiveEvent<Boolean>>,
        displayItems: LiveData<DisplayItems>,
        categorySelected: LiveData<SingleLiveEvent<Reference2>>,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>
    ): LiveData<DisplayMenu> {
        // The mediator observes its sources only while it has active observers itself.
        val result = MediatorLiveData<DisplayMenu>()

        // These vars are shared by every observer lambda below and always hold the latest value
        // seen from each stream, so a rebuild uses the newest data from all of them.
        var domainMenuValue: DomainMenu? = null
        var basketValue: Basket? = null
        var menuOverrideValue: MenuOverride? = null
        var offerNotificationsValue: OfferNotifications? = null
        var itemAndCategoryOfferMessagesValue: ItemAndCategoryOfferMessages? = null
        var stampCardStatusValue: StampCardStatus? = null
        var stampCardSubscriptionValue: StampCardRestaurantSubscriptionInfo? = null
        var dishItemsValue: List<DisplayDishItem>? = null
        var placeHoldersValue: Boolean? = null
        var displayItemsValue: DisplayItems? = null
        // Starts at NoReference so a menu built before any category tap has no selection.
        var categorySelectedValue: Reference2? = Reference2.NoReference
        // Stays false until the grid flag stream emits, so earlier rebuilds treat the restaurant
        // as not using grid view.
        var isGridViewEnabledForRestaurant = false

        // Leaves a breadcrumb for crash reports naming the restaurant and menu group that was
        // loaded.
        result.addSource(domainMenu, { newMenu ->
            crashLogger.logMessage("Crumbs", "Restaurant: ${newMenu?.restaurantSeoName}, id: ${newMenu?.restaurantId}, Menu id: ${newMenu?.menuGroupId}")
            // The grid flag used here is the one cached when the menu arrives. A flag that comes
            // later does not revisit the choice to drop the display items stream.
            postFilteredItems(result, newMenu.storeFrontType, displayItems, isGridViewEnabledForRestaurant)

            domainMenuValue = newMenu
            // A loaded menu turns the placeholders off, whatever the placeholder stream emitted
            // earlier.
            placeHoldersValue = false

            // Inside these lambdas `this` is the enclosing combiner, which combineSources uses to
            // reach the mappers.
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        result.addSource(basket, { newBasket ->
            basketValue = newBasket
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })
        result.addSource(menuOverride, { newMenuOverride ->
            menuOverrideValue = newMenuOverride
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })
        result.addSource(offerNotifications, { newOfferNotifications ->
            offerNotificationsValue = newOfferNotifications
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })
        result.addSource(itemAndCategoryOfferMessages, { newOfferMessages ->
            itemAndCategoryOfferMessagesValue = newOfferMessages
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        // Dish items are required before a restaurant without grid view can be shown.
        result.addSource(dishItems, { newDishes ->
            dishItemsValue = newDishes
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })
        // The event is consumed here, so a value that was already read can leave null stored as
        // the placeholder state.
        result.addSource(displayPlaceHolders, { newPlaceHolders ->
            placeHoldersValue = newPlaceHolders.consume()
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })
        // Grocery stores and grid-view restaurants may have this source removed by
        // postFilteredItems. After that, the last cached value keeps being used.
        result.addSource(displayItems, { newDisplayItems ->
            displayItemsValue = newDisplayItems
            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        // A consumed or repeated event yields null and triggers no rebuild, so the last real
        // selection stays in place.
        result.addSource(categorySelected, { newCategorySelected ->
            newCategorySelected.consume()?.let { newReference ->
                categorySelectedValue = newReference
                combineSources(
                    domainMenuValue,
                    basketValue,
                    menuOverrideValue,
                    offerNotificationsValue,
                    itemAndCategoryOfferMessagesValue,
                    stampCardStatusValue,
                    stampCardSubscriptionValue,
                    dishItemsValue,
                    placeHoldersValue,
                    displayItemsValue,
                    categorySelectedValue,
                    isGridViewEnabledForRestaurant,
                    this,
                    result
                )
            }
        })

        // Only the arrival of errors matters here: it hides the placeholders and forces a rebuild
        // from the cached values.
        result.addSource(error, { newErrors ->
            if (newErrors != null) {
                placeHoldersValue = false
                combineSources(
                    domainMenuValue,
                    basketValue,
                    menuOverrideValue,
                    offerNotificationsValue,
                    itemAndCategoryOfferMessagesValue,
                    stampCardStatusValue,
                    stampCardSubscriptionValue,
                    dishItemsValue,
                    placeHoldersValue,
                    displayItemsValue,
                    categorySelectedValue,
                    isGridViewEnabledForRestaurant,
                    this,
                    result
                )
            }
        })

        // The status carries its own subscription info, which overwrites any value from the
        // subscription stream. Whichever of the two streams emits last decides the subscription
        // used.
        result.addSource(stampCardStatus, { newStatus ->
            stampCardSubscriptionValue = newStatus.restaurantSubscriptionInfo
            stampCardStatusValue = newStatus

            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        result.addSource(stampCardSubscription, { newStatus ->
            stampCardSubscriptionValue = newStatus

            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        // A change of grid flag changes both the readiness check and the filtering of display
        // items on the next rebuild.
        result.addSource(isGridViewEnabledForRestaurantData, { newGridView ->
            isGridViewEnabledForRestaurant = newGridView

            combineSources(
                domainMenuValue,
                basketValue,
                menuOverrideValue,
                offerNotificationsValue,
                itemAndCategoryOfferMessagesValue,
                stampCardStatusValue,
                stampCardSubscriptionValue,
                dishItemsValue,
                placeHoldersValue,
                displayItemsValue,
                categorySelectedValue,
                isGridViewEnabledForRestaurant,
                this,
                result
            )
        })

        return result
    }

    /**
     * Computes per-category quantities from the basket, then hands everything to the display
     * mapper. A null basket is passed through to the totals calculator and gives a null group
     * summary.
     */
    @Suppress("LongParameterList")
    private fun buildDisplayMenu(
        domainMenu: DomainMenu,
        basket: Basket?,
        menuOverride: MenuOverride?,
        localOfferNotifications: OfferNotifications?,
        itemAndCategoryOfferMessagesData: ItemAndCategoryOfferMessages?,
        displayOffers: DisplayOffers,
        dishItems: List<DisplayDishItem>,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        categorySelected: Reference2?,
        filterOfflineCategories: Boolean,
        isGridViewEnabledForRestaurant: Boolean
    ): DisplayMenu {
        val displayCategoryQuantities = displayCategoryQuantitiesMapper.calculateCategoryTotals(basket, domainMenu.categories)

        return displayMenuMapper.toDisplayMenu(
            domainMenu,
            menuOverride,
            displayCategoryQuantities,
            localOfferNotifications,
            itemAndCategoryOfferMessagesData,
            displayOffers,
            dishItems,
            displayPlaceHolders,
            displayItems,
            categorySelected ?: Reference2.NoReference,
            filterOfflineCategories,
            basket?.groupSummary,
            isGridViewEnabledForRestaurant
        )
    }

    /**
     * Picks the readiness rule for the store type, so the menu is not emitted while the data that
     * type needs is still missing.
     */
    private fun isReadyForStoreFront(
        storeFrontType: StoreType,
        localDisplayItems: DisplayItems?,
        displayDishItems: List<DisplayDishItem?>?,
        isGridViewEnabledForRestaurant: Boolean
    ) =
        when(storeFrontType) {
            StoreType.RESTAURANT -> isReadyForRestaurant(localDisplayItems, displayDishItems, isGridViewEnabledForRestaurant)
            StoreType.GROCERY -> isReadyForGrocery(localDisplayItems)
    }

    /**
     * With the delegate grid off, grocery stores need nothing more. With it on, they must wait for
     * display items.
     */
    private fun isReadyForGrocery(displayItems: DisplayItems?) =
        !groceryMenuDelegate.isGridViewEnabled || displayItems != null


    private fun isReadyForRestaurant(
        displayItems: DisplayItems?,
        displayDishItems: List<DisplayDishItem?>?,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean =
        // A restaurant shown in grid view waits for its display items the same way a grocery store does.
        if (isGridViewEnabledForRestaurant) {
            isReadyForGrocery(displayItems)
        } else {
            // Without grid view, a restaurant needs both the display items and the dish items
            // before its menu is emitted.
            displayItems != null && displayDishItems != null
        }

    /**
     * Does nothing until a domain menu exists, so emissions from other streams before then are
     * only cached. When the menu is built, the grid filter is applied to the display items and the
     * offline-category rule comes from the delegate.
     */
    @Suppress("LongParameterList")
    private fun combineSources(
        domainMenu: DomainMenu?,
        basket: Basket?,
        menuOverride: MenuOverride?,
        localOfferNotifications: OfferNotifications?,
        itemAndCategoryOfferMessagesData: ItemAndCategoryOfferMessages?,
        stampCardStatusValue: StampCardStatus?,
        stampCardSubscription: StampCardRestaurantSubscriptionInfo?,
        dishItems: List<DisplayDishItem>?,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        categorySelected: Reference2?,
        isGridViewEnabledForRestaurant: Boolean,
        menuDisplayCombiner: MenuDisplayCombiner,
        result: MediatorLiveData<DisplayMenu>
    ) {
        domainMenu?.let {
            // Offers are built from notifications, stamp card data, the override and the menu's
            // service type, and are passed into the display menu.
            val displayOffers = menuDisplayCombiner.offersMapper.buildDisplayOffers(
                localOfferNotifications,
                stampCardSubscription,
                stampCardStatusValue,
                menuOverride,
                domainMenu.serviceType
            )

            // Example: for a restaurant without grid view, with display items cached but dish
            // items still null, nothing is emitted until the dish items arrive.
            if (isReadyForStoreFront(domainMenu.storeFrontType, displayItems, dishItems, isGridViewEnabledForRestaurant)) {
                val displayMenu = menuDisplayCombiner.buildDisplayMenu(
                    domainMenu,
                    basket,
                    menuOverride,
                    localOfferNotifications,
                    itemAndCategoryOfferMessagesData,
                    displayOffers,
                    dishItems ?: listOf(),
                    displayPlaceHolders,
                    filterByStoreFrontType(displayItems, domainMenu.storeFrontType, isGridViewEnabledForRestaurant),
                    categorySelected,
                    filterOfflineCategories = groceryMenuDelegate.filterOfflineCategories(
                        domainMenu.storeFrontType,
                        isGridViewEnabledForRestaurant
                    ),
                    isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant
                )

                // The busy-banner event is logged on every emission whose override is busy, not
                // only once per screen.
                if (displayMenu.override?.deliveryAdjustment?.isBusy == true) {
                    eventLogger.logEvent(MenuAnalyticsEvents.restaurantBusyBannerView())
                }

                // setValue must run on the main thread, which holds because it is only called from
                // source observers.
                result.setValue(displayMenu)
            }
        }
    }

    /**
     * Decides from the store type and the grid flags whether the display items stream stays
     * attached to the mediator. This code never adds the stream back after removing it.
     */
    private fun postFilteredItems(
        result: MediatorLiveData<DisplayMenu>,
        storeFrontType: StoreType,
        displayItems: LiveData<DisplayItems>,
        isGridViewEnabledForRestaurant: Boolean
    ) {
        val resultIsGrocery = storeFrontType.isGrocery()

        when {
            // Grocery stores and grid view restaurants stop listening to the display items while grid view is off.
            resultIsGrocery || isGridViewEnabledForRestaurant -> {
                // Removing the source stops further display item updates, while the value already
                // cached stays in use. Removing a source that is no longer attached has no effect,
                // so repeated menu emissions are harmless.
                if (!groceryMenuDelegate.isGridViewEnabled) result.removeSource(displayItems)
            }
            // Any other restaurant keeps the display items source.
        }
    }
}

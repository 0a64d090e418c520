/*
 * Turns menu, basket and cross-sell edit events into an item selector screen. handleEvent
 * dispatches each supported event type to a private handler, which works out an item id, a list of
 * ids and a restaurant-scoped id, and passes them to showItemSelector. That method marks the
 * basket sync as completed unless a sync has started, and builds the selector item through one of
 * the two builders depending on the Outcome. On success it publishes the item and then a
 * navigation event into the Display holders. A failed build is only logged, and the screen stays
 * unchanged.
 */
package menu.usecase

import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ProductItem
import app.crashreport.CrashLogger
import app.events3.AppEvent
import app.events3.EditBrandedCrossSellItemInBasketEvent
import app.events3.EditCrossSellItemInBasketEvent
import app.events3.EditItemInBasketEvent
import app.events3.EditItemInCategoryEvent
import app.events3.EditItemInDishShowcaseEvent
import app.events3.EditItemInLandingPageEvent
import app.events3.EditItemInSearchEvent
import app.events3.GoToItemSelectorScreenEvent
import app.events3.ItemSelectorRequestEvent
import app.events3.ScreenEvent
import app.events3.SyncState
import menu.display.DisplayItemSelectorItem
import menu.display.Outcome
import menu.display.fold
import app.livedata.SingleLiveEvent
import menu.data.MenuOverride
import menu.data.OfferNotifications
import app.menu.domain.Category
import app.menu.domain.DomainItem
import app.menu.domain.ItemAndCategoryOfferMessages
import menu.display2.BaseSelectorItemBuilder
import menu.display2.SelectorItemBuilder

class ItemSelectorHandler(
    private val displayItemSelectorItemMapper: BaseSelectorItemBuilder,
    private val displayItemSelectorFreeItemMapper: SelectorItemBuilder,
    private val crashLogger: CrashLogger,
) {

    /**
     * The branded cross-sell event opens the selector on its parent item, with an empty id list
     * and the default outcome.
     */
    private fun handleOpenItemSelector(event: EditBrandedCrossSellItemInBasketEvent, params: Params) {
        showItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    /**
     * Same routing as the branded variant: parent item, empty id list, default outcome.
     */
    private fun handleOrderItemEvent(event: EditCrossSellItemInBasketEvent, params: Params) {
        showItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    /**
     * categoryIds is forwarded to the default builder as basketProductIds, and variationId goes to
     * both builders as restaurantId. itemId is used only by the default builder and in log
     * messages.
     */
    private fun showItemSelector(
        itemId: String,
        categoryIds: List<String>,
        variationId: String,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        display: Display,
        domain: Domain,
        basketActionOriginTracking: BasketActionOriginTracking,
        itemSelectorCaller: Outcome = Outcome.DefaultOutcome
    ) {
        val basketSync = display.basketSync
        // A null or any non-started sync state is replaced with SyncCompleted, while a SyncStarted
        // value is left as it is.
        if (basketSync.getValue() !is SyncState.SyncStarted) {
            basketSync.setValue(SyncState.SyncCompleted)
        }
        crashLogger.logMessage("Crumbs", "ItemSelector for item: $itemId")
        // The free-item builder receives only the items, restaurant id, menu override, selected
        // variation and the outcome itself. Basket, categories and offer data reach only the
        // default builder.
        when (
            val displayItemSelectorItem = itemSelectorCaller.fold(
                defaultAction = {
                    displayItemSelectorItemMapper.mapItem(
                        domainItems = domain.domainItems,
                        basket = domain.basket,
                        itemId = itemId,
                        basketProductIds = categoryIds,
                        restaurantId = variationId,
                        restaurantName = domain.restaurantName,
                        menuOverride = domain.menuOverride,
                        selectedVariationId = domain.selectedVariationId,
                        offerNotifications = domain.offerNotifications,
                        categories = domain.categories,
                        itemAndCategoryOfferMessages = domain.itemAndCategoryOfferMessages
                    )
                },
                freeItemAction = {
                    displayItemSelectorFreeItemMapper.buildSelectorItem(
                        domainItems = domain.domainItems,
                        restaurantId = variationId,
                        menuOverride = domain.menuOverride,
                        selectedVariationId = domain.selectedVariationId,
                        itemSelectorCaller = it
                    )
                }
            )
        ) {
            // A null build result is reported as a non-fatal exception and nothing is published,
            // so neither the item data nor navigation changes.
            null -> {
                crashLogger.logException(
                    exception = Exception(
                        "Failed to map DisplayItemSelectorItem for item: $itemId, ItemSelectorCaller: $itemSelectorCaller"
                    )
                )
            }

            else -> {
                val liveDataValue = SingleLiveEvent(
                    displayItemSelectorItem
                )
                val item = displayItemSelectorItem

                // The item is stored before the navigation event, so an observer reacting to
                // navigation already finds the new item in itemSelectorItemData.
                display.itemSelectorItemData.setValue(liveDataValue)
                display.navigationEvent.setValue(
                    SingleLiveEvent(
                        GoToItemSelectorScreenEvent(
                            isComplexItem = item.isComplex,
                            offerBogof = hasBogofOffer,
                            offerBogohp = hasBogohpOffer,
                            basketActionOriginTracking = basketActionOriginTracking,
                            restaurantAllergenUrl = domain.restaurantAllergenUrl,
                            restaurantPhoneNumber = domain.restaurantPhoneNumber
                        )
                    )
                )
            }
        }
    }

    /**
     * Holds everything one handleEvent call needs: the event to route, the holders to write, a
     * snapshot of menu state, offer flags copied into the navigation event, and origin tracking
     * passed through.
     */
    data class Params(
        val event: AppEvent,
        val display: Display,
        val domain: Domain,
        val hasBogofOffer: Boolean,
        val hasBogohpOffer: Boolean,
        val basketActionOriginTracking: BasketActionOriginTracking
    )

    /**
     * These LiveData holders belong to the caller; this class only writes to them.
     */
    data class Display(
        val basketSync: MutableLiveData<SyncState>,
        val itemSelectorItemData: MutableLiveData<SingleLiveEvent<DisplayItemSelectorItem>>,
        val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>
    )

    /**
     * A basket edit resolves its product id to the owning domain item id and passes the event's
     * basket product ids through.
     */
    private fun handleSelectionEvent(event: EditItemInBasketEvent, params: Params) {
        showItemSelector(
            findCategoryIdForProduct(
                event.productId,
                params.domain.domainItems
            ),
            event.basketProductIds,
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    /**
     * A snapshot of the loaded menu and basket. The allergen URL and phone number go only into the
     * navigation event.
     */
    data class Domain(
        val domainItems: List<DomainItem>,
        val basket: Basket?,
        val menuOverride: MenuOverride?,
        val selectedVariationId: String?,
        val offerNotifications: OfferNotifications?,
        val categories: List<Category>,
        val itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        val restaurantName: String,
        val restaurantAllergenUrl: String,
        val restaurantPhoneNumber: String
    )

    /**
     * Category and search edits share this path: the display item's own id, plus its category ids
     * when getItemCategories allows them.
     */
    private fun handleDisplayItemEvent(
        item: DisplayItem,
        variationId: String,
        params: Params
    ) {
        showItemSelector(
            item.id,
            getItemCategories(item),
            variationId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    /**
     * The showcase event's variationId is looked up among domain item variations to find the item
     * to open, with an empty id list.
     */
    private fun handleCategoryEvent(event: EditItemInDishShowcaseEvent, params: Params) {
        showItemSelector(
            findCategoryIdForProduct(
                event.variationId,
                params.domain.domainItems
            ),
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleEditItemInLandingPage(params: Params) {
        // The cast holds only because handleEvent calls this after matching
        // EditItemInLandingPageEvent. Any other event type throws ClassCastException.
        val event = params.event as EditItemInLandingPageEvent
        showItemSelector(
            event.item.id,
            getItemCategories(event.item),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleItemSelectorRequest(event: ItemSelectorRequestEvent, params: Params) {
        // Free-item requests carry no item id, and the empty string shows up only in log messages.
        // The FreeItem outcome sends the build to the free-item builder, which receives the deal
        // inside the outcome.
        showItemSelector(
            itemId = "",
            categoryIds = emptyList(),
            variationId = event.aggregatedDeal.restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            itemSelectorCaller = Outcome.FreeItem(event.aggregatedDeal)
        )
    }

    /**
     * Customisable products pass an empty list, so only non-customisable products and category
     * basket items hand their category ids to the selector.
     */
    private fun getItemCategories(item: DisplayItem) = when (item) {
        is DisplayCategoryBasketItem -> item.categoryIds
        is ProductItem -> if (!item.isCustomisable) item.categoryIds else emptyList()
    }

    // Id of the first domain item that has a variation with the given product id
    private fun findCategoryIdForProduct(productId: String, domainItems: List<DomainItem>) =
        domainItems.flatMap {
            // The outer id is captured because the inner lambdas rebind it to each variation.
            val categoryId = it.id
            // first() throws NoSuchElementException when no variation matches. Because this runs
            // while showItemSelector's arguments are evaluated, nothing is logged or published in
            // that case. Example: with item A holding variations v1 and v2, and item B holding v3,
            // product v3 gives B. A duplicate match keeps the earlier item in list order.
            it.variations.filter { it.id == productId }.map { categoryId }
        }.first()

    fun handleEvent(params: Params) {
        // Category and search edits route identically. Any event type not listed falls to else and
        // is ignored without touching the LiveData.
        when (val event = params.event) {
            is EditItemInCategoryEvent -> handleDisplayItemEvent(event.item, event.restaurantId, params)

            is EditItemInLandingPageEvent -> handleEditItemInLandingPage(params)

            is EditItemInSearchEvent -> handleDisplayItemEvent(event.item, event.restaurantId, params)

            is EditItemInBasketEvent -> handleSelectionEvent(event, params)

            is EditCrossSellItemInBasketEvent -> handleOrderItemEvent(event, params)

            is EditBrandedCrossSellItemInBasketEvent -> handleOpenItemSelector(event, params)

            is EditItemInDishShowcaseEvent -> handleCategoryEvent(event, params)

            is ItemSelectorRequestEvent -> handleItemSelectorRequest(event, params)

            else -> Unit
        }
    }
}

/*
 * Merges eight live inputs (menu, items, override, basket, search query, offer notifications,
 * offer messages and a grid flag) into one stream of search states. Each input's observer stores
 * its newest value in a local variable shared by the closures, then recomputes the state from all
 * of them, so any change re-runs the search. emitIfReady picks an idle, failed or results state,
 * and results come from mapping the menu through the mapper and keeping only items tied to a
 * matching product. Inputs are only observed while the returned mediator is active.
 */
package app.menu.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.basket4.Basket
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import com.renvalio.menu.model.ProductItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplayItems
import menu.display.DisplaySearchState
import menu.display2.DisplayItemsMapper

/**
 * Holds no state between calls; each filter call builds its own mediator and its own set of
 * captured values.
 */
class MenuSearchFilter(
    private val displayItemsMapper: DisplayItemsMapper,
) : MenuSearchSource {

    override fun filter(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<List<DomainItem>>,
        menuOverride: LiveData<out MenuOverride?>,
        basket: LiveData<out Basket?>,
        searchQuery: Flow<String>,
        offerNotifications: LiveData<OfferNotifications>,
        itemAndCategoryOfferMessages: LiveData<out ItemAndCategoryOfferMessages?>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>
    ): LiveData<DisplaySearchState> {
        // These locals are captured by every source lambda below and stay null until their source
        // first emits, so every recompute sees the latest value of every input.
        val result = MediatorLiveData<DisplaySearchState>()
        var twbDomainMenu: DomainMenu? = null
        var twbDomainItems: List<DomainItem>? = null
        var twbMenuOverride: MenuOverride? = null
        var twbBasket: Basket? = null
        var twbSearchQuery: String? = null
        var twbOfferNotifications: OfferNotifications? = null
        var twbItemAndCategoryOfferMessages: ItemAndCategoryOfferMessages? = null
        // Unlike the others, the grid flag starts as false rather than null, so it never holds
        // back a result before its source emits.
        var twbdisplayMenuImageAsGrid: Boolean = false

        // Each lambda stores its value before calling emitIfReady, because the values are passed
        // as arguments; swapping the two lines would recompute with the previous value.
        result.addSource(domainMenu) {
            twbDomainMenu = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }
        result.addSource(domainItems) {
            twbDomainItems = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }
        result.addSource(menuOverride) {
            twbMenuOverride = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }
        result.addSource(basket) {
            twbBasket = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }
        // The query Flow is collected as LiveData; until it emits, twbSearchQuery stays null and
        // no state is produced at all, whatever the other sources hold.
        result.addSource(searchQuery.asLiveData()) {
            twbSearchQuery = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }
        result.addSource(offerNotifications) {
            twbOfferNotifications = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }

        result.addSource(itemAndCategoryOfferMessages) {
            twbItemAndCategoryOfferMessages = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }

        result.addSource(isGridViewEnabledForRestaurantData) {
            twbdisplayMenuImageAsGrid = it
            emitIfReady(
                twbDomainMenu,
                twbDomainItems,
                twbMenuOverride,
                twbBasket,
                twbSearchQuery,
                twbOfferNotifications,
                twbItemAndCategoryOfferMessages,
                twbdisplayMenuImageAsGrid,
                result
            )
        }

        return result
    }

    // Recomputes the search state from the latest value of every source
    private fun emitIfReady(
        domainMenu: DomainMenu?,
        domainItems: List<DomainItem>?,
        menuOverride: MenuOverride?,
        basket: Basket?,
        searchQuery: String?,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        isMenuImageFormatGrid : Boolean,
        result: MediatorLiveData<DisplaySearchState>,
    ) {
        // A null query returns without setting a value, so the mediator keeps whatever it last
        // emitted.
        val trimmedSearchQuery = searchQuery?.trim()
        if (trimmedSearchQuery != null) {
            result.value =
                when {
                    // Checked before the data checks, so a short query gives IdleState even when
                    // the menu is missing; for example "  p " trims to "p" (length 1) and is idle,
                    // while "pi" goes on.
                    trimmedSearchQuery.length < 2 -> {
                        DisplaySearchState.IdleState
                    }
                    // This also happens briefly when the query arrives before the menu or items,
                    // and the state then changes once they emit; override, basket and offer inputs
                    // may still be null and are passed on as they are.
                    domainMenu == null || domainItems == null -> {
                        DisplaySearchState.FailedState
                    }
                    else -> {
                        val displayItems = displayItemsMapper.mapMenuWithFiltering(
                            domainItems = domainItems,
                            menuOverride = menuOverride,
                            basket = basket,
                            offerNotifications = offerNotifications,
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                            domainMenu = domainMenu,
                            isMenuSearch = true,
                            isGridViewEnabledForRestaurant = isMenuImageFormatGrid
                        )
                        filterDisplayItems(displayItems, trimmedSearchQuery)
                    }
                }
        }
    }

    private fun filterDisplayItems(
        displayItems: DisplayItems,
        searchQuery: String
    ): DisplaySearchState {
        // Only ProductItem entries with a non-empty name can match; other display item types are
        // kept only if they share an id with a matching product.
        val searchProductItems = displayItems.items
            .filterIsInstance<ProductItem>()
            .filter { it.name.isNotEmpty() }
            .filter { item -> item.matchesSearch(searchQuery) }
        val searchIdSet = searchProductItems.map { it.id }
        // Keep every display item whose id belongs to a matching product
        val items = displayItems.items.filter { searchIdSet.contains(it.id) }

        // The offline flag and energy units are copied from the mapped items and only the list is
        // replaced; a query with no matches still gives SearchResults with an empty list, not
        // IdleState.
        return DisplaySearchState.SearchResults(
            DisplayItems(
                isTemporaryOffline = displayItems.isTemporaryOffline,
                energyUnits = displayItems.energyUnits,
                items = items
            )
        )
    }

    /**
     * A case-insensitive substring test, tried in order on the description (a null description
     * counts as no match), the name, each variation name, and finally the deal variations of every
     * variation; for example "cola" matches a meal whose only mention is a deal variation named
     * "Diet Cola".
     */
    private fun ProductItem.matchesSearch(searchParam: String): Boolean {
        return (description?.contains(searchParam, ignoreCase = true) ?: false) ||
            name.contains(searchParam, ignoreCase = true) ||
            run {
                // A count above zero means at least one variation name matches; returning early
                // skips building the flattened deal variation list.
                val matchesVariant = variations.count { it.name.contains(searchParam, ignoreCase = true) } > 0
                if (matchesVariant) return@run true
                val dealMealVariants = variations.flatMap { it.dealVariations }
                dealMealVariants.count { it.name.contains(searchParam, ignoreCase = true) } > 0
            }
    }
}

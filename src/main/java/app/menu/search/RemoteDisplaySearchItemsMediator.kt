/*
 * Builds a LiveData of search states for a menu by merging seven LiveData inputs in a
 * MediatorLiveData and caching each latest value in a local variable. Every input change cancels
 * the running job and starts a new one in the given scope. That job maps the cached data to
 * display items once, then collects the debounced query flow. Each non-blank query goes to the
 * repository, and the returned offers are matched against product variation and deal variation ids
 * to pick and order the display items shown. The searchJob field is the only state kept across
 * calls.
 */
package app.menu.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ProductItem
import app.basket4.Basket
import app.factory.AcceptLanguageProvider
import app.menu.domain.DomainMenu
import app.menu.domain.DomainItem
import app.menu.domain.DisplayOffer
import app.menu.domain.ItemAndCategoryOfferMessages
import app.menu.features.MenuSearchMultilingualFlag
import app.menu.recommendations.MenuSearchRepository
import result.Result2 as Outcome
import result.mapSuccess
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplayItems
import menu.display.DisplaySearchState
import menu.display2.DisplayItemsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

public class RemoteDisplaySearchItemsMediator(
    private val displayItemsMapper: DisplayItemsMapper,
    private val repository: MenuSearchRepository,
    private val qualifyAcceptLanguageHeaderValue: AcceptLanguageProvider,
    private val menuSearchMultilingualFeature: MenuSearchMultilingualFlag,
): MenuSearchSource {
    /**
     * Holds the job of the latest launch; it is replaced on every update, so one collection of the
     * query flow runs per instance.
     */
    private var searchJob: Job? = null

    override fun createSearchState(
        domainMenu: LiveData<DomainMenu?>,
        domainItems: LiveData<List<DomainItem>?>,
        menuOverride: LiveData<MenuOverride?>,
        basket: LiveData<Basket?>,
        searchQuery: Flow<String>,
        offerNotifications: LiveData<OfferNotifications?>,
        itemAndCategoryOfferMessages: LiveData<ItemAndCategoryOfferMessages?>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean?>,
    ): LiveData<DisplaySearchState> {
        val result = MediatorLiveData<DisplaySearchState>()

        // Keep track of the source data
        var restaurantMenuData: DomainMenu? = null
        var restaurantOffersData: List<DomainItem>? = null
        var menuOverrideData: MenuOverride? = null
        var basketData: Basket? = null
        var offerNotificationsData: OfferNotifications? = null
        var messageDataMap: ItemAndCategoryOfferMessages? = null
        // Starts false until the grid flag source first emits.
        var isGridViewDataEnabled = false

        // Reads the local variables at call time, so each launch sees every value cached so far,
        // including the one just set by the emitting source.
        fun launchUpdate() = launchUpdate(
            viewModelScope = viewModelScope,
            restaurantMenuData = restaurantMenuData,
            restaurantOffersData = restaurantOffersData,
            menuOverrideData = menuOverrideData,
            basketData = basketData,
            offerNotificationsData = offerNotificationsData,
            messageDataMap = messageDataMap,
            isGridViewEnabledForRestaurantData = isGridViewDataEnabled,
            result = result,
            searchQuery = searchQuery,
        )

        // Each callback stores its value and restarts the update, so collection of the query flow
        // starts again against the new data.
        result.addSource(domainMenu) {
            restaurantMenuData = it
            launchUpdate()
        }

        result.addSource(domainItems) {
            restaurantOffersData = it
            launchUpdate()
        }

        result.addSource(menuOverride) {
            menuOverrideData = it
            launchUpdate()
        }

        result.addSource(basket) {
            basketData = it
            launchUpdate()
        }

        result.addSource(offerNotifications) {
            offerNotificationsData = it
            launchUpdate()
        }

        result.addSource(itemAndCategoryOfferMessages) {
            messageDataMap = it
            launchUpdate()
        }

        result.addSource(isGridViewEnabledForRestaurantData) {
            isGridViewDataEnabled  = it!!
            launchUpdate()
        }

        return result
    }

    private fun launchUpdate(
        viewModelScope: CoroutineScope,
        restaurantMenuData: DomainMenu?,
        restaurantOffersData: List<DomainItem>?,
        menuOverrideData: MenuOverride?,
        basketData: Basket?,
        offerNotificationsData: OfferNotifications?,
        messageDataMap: ItemAndCategoryOfferMessages?,
        isGridViewEnabledForRestaurantData: Boolean,
        result: MediatorLiveData<DisplaySearchState>,
        searchQuery: Flow<String>
    ) {
        // Cancelling first stops the previous collection, so results built from stale menu data
        // are not posted after newer inputs arrive.
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            // Both the menu and its items are required; until both are non-null the state stays
            // idle whatever the query is.
            if (restaurantMenuData == null || restaurantOffersData == null) {
                result.postValue(DisplaySearchState.IdleState)
                return@launch
            }

            // Mapping happens once per launch, outside the query collection, so each new query
            // only repeats the remote search, not the mapping.
            val items = displayItemsMapper.mapMenuWithDefaults(
                domainItems = restaurantOffersData,
                menuOverride = menuOverrideData,
                basket = basketData,
                offerNotifications = offerNotificationsData,
                messagesMap = messageDataMap,
                domainMenu = restaurantMenuData,
                featuresForDynamicHeaderCategoryEnabled = true,
                isGridViewEnabledForRestaurantData = isGridViewEnabledForRestaurantData,
            )

            // The debounce lets a query through only after 300 ms without a newer one.
            // collectLatest cancels a search still in flight when another query arrives, so only
            // the latest query posts a result.
            searchQuery
                .debounce(300L)
                .collectLatest { query ->
                    if (query.trim().isEmpty()) {
                        // Blank queries reset to idle without a request; for example "  " trims to
                        // "" and is skipped.
                        result.postValue(DisplaySearchState.IdleState)
                        return@collectLatest
                    }
                    result.postValue(DisplaySearchState.LoadingState)

                    repository
                        .searchMenuItems(
                            restaurantMenuData.id,
                            getMenuAcceptLanguage(restaurantMenuData),
                            query.trim().toString(),
                        )
                        .mapSuccess {
                            // Only a success value is filtered; a failure passes through unchanged
                            // to the when below.
                            filterAndSortDisplayItems(
                                displayItems = items,
                                searchItems = it
                            )
                        }.let {
                            // On success the mapped DisplayItems is kept and only its item list is
                            // replaced by the filtered, ordered one.
                            when (it) {
                                is Outcome.Failure -> result.postValue(DisplaySearchState.ErrorState)
                                // in case of success, filter items that uuid match response
                                is Outcome.Success -> result.postValue(
                                    DisplaySearchState.SearchResults(
                                        displayItems = items.copy(
                                            items = it.value
                                        ),
                                    )
                                )
                            }
                        }
                }
        }
    }

    /**
     * Keeps named ProductItems that match a response id, ordered by that id's position in the
     * response. For example, with response ids [a, b], P1 matching b (index 1) and P2 matching a
     * (index 0) come out as P2 then P1.
     */
    private fun filterAndSortDisplayItems(
        displayItems: DisplayItems,
        searchItems: List<DisplayOffer>,
    ): List<DisplayItem> {
        // toSet keeps the first-seen order and drops repeated ids, so the indexes are positions
        // among unique ids.
        val itemsUuidFromSearchResponse = searchItems.map { it.id }.toSet()
        // Grouping by id lets each matched product bring back every display item that shares its
        // id, not only the ProductItem.
        val displayItemsMap = displayItems.items.groupBy { it.id }
        return displayItems.items
            .filterIsInstance<ProductItem>()
            .filter { it.name.isNotEmpty() }
            .map { it to indexOfFirstMatch(it, itemsUuidFromSearchResponse) }
            .filter { it.second > -1 }
            .sortedBy { it.second }
            .distinctBy { it.first.id }
            .mapNotNull { displayItemsMap[it.first.id] }
            .flatten()
    }

    /**
     * Returns the index of the first response id found among the item's variation ids and deal
     * variation ids, or -1 when none match. Because the loop walks the response set, the result is
     * the earliest response position. For example, variations [x, y] against the set [y, x] give
     * 0.
     */
    private fun indexOfFirstMatch(
        item: ProductItem,
        itemsUuidFromSearchResponse: Set<String>
    ): Int {
        // we need to check uuid from general item and from variations
        val generalItemUuid = item.variations.map { it.id }
        val itemsWithDealsVariationsUuid = item.variations
            .map { it.dealVariations }
            .flatten()
            .map { it.id }
        val generalAndVariationsUuids = generalItemUuid + itemsWithDealsVariationsUuid
        itemsUuidFromSearchResponse.forEachIndexed { index, text ->
            if (generalAndVariationsUuids.contains(text)) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns null when the multilingual flag is off. Otherwise it uses the menu's own language
     * and falls back to the provider's accept-language value.
     */
    private fun getMenuAcceptLanguage(domainMenu: DomainMenu): String? =
        if (menuSearchMultilingualFeature.isEnabled()) {
            domainMenu.menuLanguageInfo?.language ?: qualifyAcceptLanguageHeaderValue.acceptLanguage()
        } else {
            null
        }
}

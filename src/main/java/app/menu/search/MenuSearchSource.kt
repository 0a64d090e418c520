/*
 * Declares the one call a menu view model makes to combine its menu data, basket, offers, layout
 * flag and search query into a single observable search state.
 */
package app.menu.search

import androidx.lifecycle.LiveData
import app.basket4.Basket
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplaySearchState

/**
 * Turns the menu, its items, the basket and the search query into the menu search state.
 */
interface MenuSearchSource {

    /**
     * The inputs arrive as LiveData and a Flow rather than as values, so an implementation can
     * recompute the state whenever any of them changes. viewModelScope is the caller's coroutine
     * scope for any work the implementation starts.
     */
    fun filter(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<List<DomainItem>>,
        menuOverride: LiveData<out MenuOverride?>,
        basket: LiveData<out Basket?>,
        searchQuery: Flow<String>,
        offerNotifications: LiveData<OfferNotifications>,
        itemAndCategoryOfferMessages: LiveData<out ItemAndCategoryOfferMessages?>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>
    ): LiveData<DisplaySearchState>
}

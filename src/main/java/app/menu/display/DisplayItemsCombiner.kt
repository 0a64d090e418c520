/*
 * Combines seven LiveData inputs into one LiveData of DisplayItems. Each source callback stores
 * its latest value in a local variable shared through the closure and then calls combineAndPost,
 * which rebuilds the whole display list with displayItemsMapper. Nothing is posted until both the
 * domain items and the domain menu have arrived. The other inputs may stay null, and the grid flag
 * starts as false.
 */
package app.menu.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import app.basket4.Basket
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplayItems
import menu.display2.DisplayItemsMapper

class DisplayItemsCombiner(private val displayItemsMapper: DisplayItemsMapper) {
	fun observeDisplayItems(
		domainItems: LiveData<List<DomainItem>>,
		menuOverride: LiveData<out MenuOverride?>,
		basket: LiveData<out Basket?>,
		domainMenu: LiveData<DomainMenu>,
		offerNotifications: LiveData<out OfferNotifications?>,
		itemAndCategoryOfferMessages: LiveData<out ItemAndCategoryOfferMessages?>,
		isGridViewEnabledForRestaurantData: LiveData<Boolean>,
	): LiveData<DisplayItems> {
		val result = MediatorLiveData<DisplayItems>()
		// These locals hold the latest value from each source and are shared by every callback and
		// by combineAndPost.
		var currentDomainItems: List<DomainItem>? = null
		var currentMenuOverride: MenuOverride? = null
		var currentBasket: Basket? = null
		var currentDomainMenu: DomainMenu? = null
		var currentOfferNotifications: OfferNotifications? = null
		var currentItemAndCategoryOfferMessages: ItemAndCategoryOfferMessages? = null
		// Stays false until the grid flag stream emits, so the first mapping treats the grid as
		// disabled.
		var isGridViewEnabledForRestaurant = false

		// Emits only once both the domain items and the domain menu are known.
		fun combineAndPost() {
			val localDomainItems = currentDomainItems
			val localDomainMenu = currentDomainMenu
			if (localDomainItems != null && localDomainMenu != null) {
				// Rebuilds everything from the current values. For example, a basket that arrives
				// before the menu is stored but not posted, and is included once the menu arrives.
				val displayItems = displayItemsMapper.mapMenuWithFiltering(
					domainItems = localDomainItems,
					menuOverride = currentMenuOverride,
					basket = currentBasket,
					energyUnits = localDomainMenu.energyUnits,
					offerNotifications = currentOfferNotifications,
					itemAndCategoryOfferMessages = currentItemAndCategoryOfferMessages,
					domainMenu = localDomainMenu,
					isMenuSearch = false,
					isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant,
				)
				result.value = displayItems
			}
		}

		// Each source stores its value and then recombines, so a change in any input reposts the
		// whole list.
		result.addSource(domainItems) { value ->
			currentDomainItems = value
			combineAndPost()
		}
		result.addSource(menuOverride) { value ->
			currentMenuOverride = value
			combineAndPost()
		}
		result.addSource(basket) { value ->
			currentBasket = value
			combineAndPost()
		}
		result.addSource(domainMenu) { value ->
			currentDomainMenu = value
			combineAndPost()
		}
		result.addSource(offerNotifications) { value ->
			currentOfferNotifications = value
			combineAndPost()
		}
		result.addSource(itemAndCategoryOfferMessages) { value ->
			currentItemAndCategoryOfferMessages = value
			combineAndPost()
		}
		result.addSource(isGridViewEnabledForRestaurantData) { value ->
			isGridViewEnabledForRestaurant = value
			combineAndPost()
		}

		return result
	}
}

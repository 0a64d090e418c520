/*
 * Returns the display items with hidden items removed when groceryMenuDelegate reports that grid
 * view is enabled for the store type and the restaurant flag, and otherwise returns them
 * unchanged.
 */
package app.menu.display

import menu.display.DisplayItems
import menu.display.withoutHiddenItems
import rewards.store.StoreType

class GroceryDisplayItemsWrapper(
	private val groceryMenuDelegate: GroceryMenuDelegate,
) {

	fun resolveDisplayItems(
		storeFrontType: StoreType,
		localIsGridViewEnabledForRestaurant: Boolean,
		displayItems: DisplayItems,
	): DisplayItems {
		val isGridViewEnabled =
			groceryMenuDelegate.isGridViewEnabled(storeFrontType, localIsGridViewEnabledForRestaurant)
		return if (isGridViewEnabled) displayItems.withoutHiddenItems() else displayItems
	}
}

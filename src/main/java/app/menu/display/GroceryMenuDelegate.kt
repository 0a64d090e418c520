package app.menu.display

import app.menu.features.MenuGridViewFeature
import rewards.store.StoreType
import rewards.store.isGrocery

/**
 * Decides where a menu shows its items in a grid. [isGridViewEnabled] is the global switch; a
 * grocery store uses the grid whenever the switch is on, a restaurant only when it also qualifies
 * for the grid itself.
 */
class GroceryMenuDelegate(
    private val menuGridViewFeature: MenuGridViewFeature,
) {

    val isGridViewEnabled: Boolean
        get() = menuGridViewFeature.isEnabled()

    fun isGridViewEnabled(storeFrontType: StoreType, isGridViewEnabledForRestaurant: Boolean): Boolean =
        isGridViewEnabled && (storeFrontType.isGrocery() || isGridViewEnabledForRestaurant)

    /**
     * A menu shown in a grid leaves out the categories that have no item to show.
     */
    fun filterOfflineCategories(storeFrontType: StoreType, isGridViewEnabledForRestaurant: Boolean): Boolean =
        isGridViewEnabled(storeFrontType, isGridViewEnabledForRestaurant)
}

/*
 * Bundles what a restaurant menu screen shows into one immutable value: restaurant identity,
 * categories, items grouped by string key, location, service details, offers and layout flags. The
 * nullable override groups ratings, tag, delivery and fee data, and header exposes that same
 * object under a second name.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItem
import rewards.store.StoreType

data class DisplayMenu(
        val restaurantName: String,
        val restaurantSeoName: String,
        val restaurantId: String,
        val restaurantPhoneNumber: String,
        val description: String,
        val logoUrl: String?,
        val bannerUrl: String?,
        val cuisines: List<String>,
        val firstCuisineSeoName: String,
        val isNew: Boolean,
        val categories: List<DisplayCategory>,
        val items: Map<String, List<DisplayItem>>,
        val location: DisplayLocation,
        val serviceInfo: DisplayServiceInfo,
        val allergenUrl: String,
        val alcoholLicenseId: String,
        val isHalal: Boolean,
        val isOffline: Boolean,
        val override: DisplayMenuOverride?,
        val offers: DisplayOffers,
        val isCategoryGrid: Boolean,
        val dishItems: List<DisplayDishItem>,
        val isDisplayPlaceHolders: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val storeFrontType: StoreType,
        val isProductGrid: Boolean,
        val isGroupOrderCreated: Boolean,
        val displayColophon: DisplayColophon?,
        val isTemporarilyOffline: Boolean
) {
    /**
     * A read-only alias for override, so both always return the same value, null included.
     */
    val header: DisplayMenuOverride? get() = override
}

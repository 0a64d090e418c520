/*
 * Collects basket markers for a category-wide offer into a fresh insertion-ordered map keyed by
 * menu item id. The category's own offer menu item gets the category-level message first. Then
 * every category item found in the lookup map gets an item-selector message built from the same
 * OfferNotificationData. MapListUpdater appends to an existing list, so a key reached twice keeps
 * both markers in call order.
 */
package app.offers.menu

import menu.data.OfferMenuItem
import menu.data.OfferNotification
import menu.display.BasketMarker
import app.menu.domain.Category
import app.menu.domain.DomainItem

class MenuCategoryOffersMapper(
    private val addOrUpdate: MapListUpdater,
    private val mapDisplayCategoryOfferMessage: CategoryOfferMessageMapper,
    private val mapDisplayItemSelectorItemOfferMessage: ItemSelectorOfferMessageMapper,
) {

    fun mapCategoryOffers(
        categoryOfferMenuItem: OfferMenuItem,
        category: Category,
        offerNotification: OfferNotification,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
    ): LinkedHashMap<String, MutableList<BasketMarker>> {
        val offerMessagePerMenuItemIdMap = LinkedHashMap<String, MutableList<BasketMarker>>()
        val offerNotificationData = OfferNotificationData(
            offerMenuItem = categoryOfferMenuItem,
            offerId = offerNotification.offerId,
            offerType = offerNotification.offerType,
            maximumRedemptions = offerNotification.maximumRedemptions,
        )
        addOrUpdate.addOrUpdate(
            mapToUpdate = offerMessagePerMenuItemIdMap,
            key = categoryOfferMenuItem.menuItemId,
            value = mapDisplayCategoryOfferMessage.mapCategoryOffer(offerNotificationData),
        )
        // Ids in category.itemIds with no entry in menuItemsIdsToMenuItems are dropped; for
        // example, item ids [a, b] with only a known yield a single item-selector marker, stored
        // under a.
        val offerCategoryItems = category.itemIds.mapNotNull { itemId ->
            menuItemsIdsToMenuItems[itemId]
        }
        offerCategoryItems.forEach { menuItem ->
            addOrUpdate.addOrUpdate(
                mapToUpdate = offerMessagePerMenuItemIdMap,
                key = menuItem.id,
                value = mapDisplayItemSelectorItemOfferMessage.mapItemSelectorOffer(
                    offerNotificationData = offerNotificationData,
                    offerNotification = offerNotification,
                    variations = menuItem.variations,
                    domainItems = domainItems,
                    categoryOfferMenuItemId = categoryOfferMenuItem.menuItemId,
                ),
            )
        }
        // The map is new on each call, so callers merge results across offers themselves.
        return offerMessagePerMenuItemIdMap
    }
}

/*
 * Builds the basket markers for an offer on one menu item, keyed by menu item id in a fresh
 * LinkedHashMap. The item's own id receives two markers in order: the category-item message, then
 * the item-selector message, both built from one OfferNotificationData. When the counts of the
 * item's variations and of its offer menu items differ, one variation message is also added under
 * each offer menu item's id.
 */
package app.offers.menu

import menu.data.OfferMenuItem
import menu.data.OfferNotification
import menu.display.BasketMarker
import app.menu.domain.DomainItem

class MenuItemOffersMapper(
    private val addOrUpdate: MapListUpdater,
    private val mapDisplayCategoryItemOfferMessages: CategoryItemOfferMessageMapper,
    private val mapDisplayItemSelectorItemOfferMessage: ItemSelectorOfferMessageMapper,
    private val mapDisplayItemSelectorVariationOfferMessage: ItemSelectorVariationOfferMessageFactory,
) {

    fun mapMenuItemOffers(
        categoryItemOfferMenuItem: OfferMenuItem,
        offerNotification: OfferNotification,
        menuItem: DomainItem,
        offerMenuItemsForMenuItem: List<OfferMenuItem>,
        domainItems: List<DomainItem>,
    ): LinkedHashMap<String, MutableList<BasketMarker>> {
        val offerMessagePerMenuItemIdMap = LinkedHashMap<String, MutableList<BasketMarker>>()

        val offerNotificationData = OfferNotificationData(
            offerMenuItem = categoryItemOfferMenuItem,
            offerId = offerNotification.offerId,
            offerType = offerNotification.offerType,
            maximumRedemptions = offerNotification.maximumRedemptions,
        )

        // Only counts are compared: 3 variations with 2 offer menu items gives true, while 2 and 2
        // gives false, whatever ids they hold.
        val hasVariationsWithoutOffers = menuItem.variations.size != offerMenuItemsForMenuItem.size

        addOrUpdate.addOrUpdate(
            mapToUpdate = offerMessagePerMenuItemIdMap,
            key = menuItem.id,
            value = mapDisplayCategoryItemOfferMessages.mapCategoryItemOffer(
                offerNotificationData = offerNotificationData,
            ),
        )

        // Passing the flag makes the resulting Discount report that only some variations qualify.
        addOrUpdate.addOrUpdate(
            mapToUpdate = offerMessagePerMenuItemIdMap,
            key = menuItem.id,
            value = mapDisplayItemSelectorItemOfferMessage.mapItemSelectorOffer(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                isVariationSelector = hasVariationsWithoutOffers,
                variations = menuItem.variations,
                domainItems = domainItems,
            ),
        )

        if (hasVariationsWithoutOffers) {
            // One message instance is created here and shared by every key in the loop below.
            val variationOfferMessage = mapDisplayItemSelectorVariationOfferMessage.createMessage(
                offerNotificationData = offerNotificationData,
            )

            offerMenuItemsForMenuItem.forEach { offerMenuItem ->
                addOrUpdate.addOrUpdate(
                    mapToUpdate = offerMessagePerMenuItemIdMap,
                    key = offerMenuItem.menuItemId,
                    value = variationOfferMessage,
                )
            }
        }
        // When the counts match, the map holds only the two markers under menuItem.id.
        return offerMessagePerMenuItemIdMap
    }
}

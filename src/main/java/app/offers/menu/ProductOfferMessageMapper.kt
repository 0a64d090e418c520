/*
 * Turns an offer notification into basket markers grouped per product, in two passes over maps
 * created for each call. The first pass keeps offer items of type "Product" whose role type
 * matches the notification's resolved role, groups them by the matched item's id, and records that
 * item. The second pass sends each group, together with its first item, to MenuItemOffersMapper
 * and merges the returned markers through MapListUpdater. Unlike the category mapper, this one
 * passes the whole group to the mapper, not just its first item.
 */
package app.offers.menu

import app.menu.domain.DomainItem
import menu.data.OfferMenuItem
import menu.data.OfferNotification
import menu.display.BasketMarker

/**
 * Maps Product-level offers to [BasketMarker]s.
 *
 * This class returns a Map of [String]/ [BasketMarker] pairs.
 */
class ProductOfferMessageMapper(
    private val getOfferMessagesForCategoryItem: MenuItemOffersMapper,
    private val resolveRoleTypeForOfferType: OfferRoleTypeResolver,
    private val addOrUpdate: MapListUpdater
) {

    private fun addProductOffers(offerNotification: OfferNotification,
                                 menuItemsIdsToDomainItems: Map<String, DomainItem?>,
                                 productOffersByMenuItemId: LinkedHashMap<String, List<OfferMenuItem>>,
                                 idsToProducts: LinkedHashMap<String, DomainItem?>) {
        for (offerItem in offerNotification.offerMenuItems) {
            // A null value in the lookup map is handled like a missing key, so this loop never
            // puts a null into idsToProducts.
            val menuItem: DomainItem? = menuItemsIdsToDomainItems[offerItem.itemId]

            menuItem ?: continue
            if (offerItem.type == "Product" &&
                offerItem.roleType == resolveRoleTypeForOfferType.resolveRoleType(offerNotification.offerType)
            ) {
                addOrUpdate.add(productOffersByMenuItemId, menuItem.id, offerItem)
                // Keeps the first item seen for an id. A later offer item that resolves to another
                // item object with the same id only adds to that id's group.
                if (!idsToProducts.containsKey(menuItem.id))
                    idsToProducts[menuItem.id] = menuItem
            }
        }
    }

    private fun addProductMessages(
        offerNotification: OfferNotification,
        productOffersByMenuItemId: LinkedHashMap<String, List<OfferMenuItem>>,
        idsToProducts: LinkedHashMap<String, DomainItem?>,
        domainItems: List<DomainItem>,
        productOfferMessages: LinkedHashMap<String, List<BasketMarker>>
    ) {
        productOffersByMenuItemId.entries.forEach { (menuItemId, offerMenuItems) ->
            val offerMenuItem = offerMenuItems.firstOrNull()
            val menuItem = idsToProducts[menuItemId]

            menuItem ?: return@forEach
            offerMenuItem ?: return@forEach
            val offerMessages = getOfferMessagesForCategoryItem.mapMenuItemOffers(
                offerMenuItem,
                offerNotification,
                menuItem,
                offerMenuItems,
                domainItems)
            addOrUpdate.addAll(productOfferMessages, offerMessages)
        }
    }

    fun buildOfferMessages(offerNotification: OfferNotification,
        variationsIdsToItems: Map<String, DomainItem?>,
        domainItems: List<DomainItem>
    ): LinkedHashMap<String, List<BasketMarker>> {
        val productOfferMessages = LinkedHashMap<String, List<BasketMarker>>()
        val productOffersByMenuItemId = LinkedHashMap<String, List<OfferMenuItem>>()
        val idsToProducts = LinkedHashMap<String, DomainItem?>()
        addProductOffers(offerNotification, variationsIdsToItems,
            productOffersByMenuItemId, idsToProducts)
        addProductMessages(offerNotification,
            productOffersByMenuItemId, idsToProducts, domainItems,
            productOfferMessages)
        return productOfferMessages
    }
}

/*
 * Turns offer notifications into category-level and item-level offer messages, then prices the
 * affected line items. For each notification, category messages are merged into one map before
 * that notification's item messages, using the map-list updater. Lookup maps for categories,
 * variations and items are built once per call and reused for every notification. With no
 * notifications, the message map stays empty and is still passed to the price calculation.
 */
package app.menu.viewmodel

import app.offers.menu.CategoryOfferMessageMapper2
import app.offers.menu.MapListUpdater
import app.offers.menu.ProductOfferMessageMapper
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import menu.data.OfferNotifications
import menu.display.BasketMarker
import menu.itemselector.pricing.ItemPricesCalculator

class OfferMessagesAggregator(
    private val mapOfferMessagesForCategoryItem: ProductOfferMessageMapper,
    private val mapOfferMessagesForCategory: CategoryOfferMessageMapper2,
    private val processPrices: ItemPricesCalculator,
    private val addOrUpdate: MapListUpdater
) {
    fun combineOfferMessages(
        offerNotifications: OfferNotifications,
        domainMenu: DomainMenu,
        domainItems: List<DomainItem>
    ): ItemAndCategoryOfferMessages {
        // LinkedHashMap keeps keys in the order the notifications first added them.
        val offerMessagesMap = LinkedHashMap<String, List<BasketMarker>>()
        // The keys are category ids, not names. If two categories share an id, the last one wins.
        val mapCategoryNameToCategory = domainMenu.categories.associateBy { it.id }
        val mapItemVariationIdToDomainItem =
            domainItems.flatMap { domainItem -> domainItem.variations.map { it.id to domainItem } }.toMap()
        val mapIdToItem = domainItems.associateBy { it.id }
        offerNotifications.offerNotifications.forEach {
            val offerMessagesForCategory = mapOfferMessagesForCategory.buildOfferMessages(
                it, mapCategoryNameToCategory, mapIdToItem, domainItems
            )
            addOrUpdate.addAll(offerMessagesMap, offerMessagesForCategory)
            val offerMessagesForCategoryItem = mapOfferMessagesForCategoryItem.buildOfferMessages(
                it, mapItemVariationIdToDomainItem, domainItems
            )
            addOrUpdate.addAll(offerMessagesMap, offerMessagesForCategoryItem)
        }
        // This holds the same entries as mapIdToItem, with the last item kept for a duplicate id.
        val mapIdToDomainItem = domainItems.map { it.id to it }.toMap()
        val lineItemsMap = processPrices.calculatePrices(offerMessagesMap, mapItemVariationIdToDomainItem, mapIdToDomainItem)
        return ItemAndCategoryOfferMessages(offerMessagesMap, lineItemsMap)
    }
}

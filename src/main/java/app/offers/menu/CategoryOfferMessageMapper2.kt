/*
 * Turns an offer notification into basket markers grouped per category, in two passes over
 * LinkedHashMaps created for each call. The first pass keeps only offer items of type "Category"
 * whose role type matches the role resolved for the notification's offer type, and groups them
 * under the matched category's id. The second pass sends the first item of each group to
 * MenuCategoryOffersMapper and merges the returned markers through MapListUpdater. No state
 * carries over between calls, and the order of the notification's items sets the order of the
 * groups.
 */
package app.offers.menu

import app.menu.domain.Category
import app.menu.domain.DomainItem
import menu.data.OfferMenuItem
import menu.data.OfferNotification
import menu.display.BasketMarker

/**
 * Maps category-level offers whose role type matches [resolveRoleTypeForOfferType] to [BasketMarker]s.
 *
 * This class returns a Map of [String]/ [BasketMarker] pairs.
 */
class CategoryOfferMessageMapper2(
    private val getOfferMessagesForCategory: MenuCategoryOffersMapper,
    private val resolveRoleTypeForOfferType: OfferRoleTypeResolver,
    private val addOrUpdate: MapListUpdater

) {
    private fun addCategoryOffers(
        offerNotification: OfferNotification,
        categoriesIdsToCategories: Map<String, Category>,
        categoryOffersByCategoryId: LinkedHashMap<String, List<OfferMenuItem>>
    ) {
        for (offerItem in offerNotification.offerMenuItems) {
            // Each item is looked up by its itemId. An item that names no known category is
            // skipped before its type is checked.
            val category: Category? = categoriesIdsToCategories[offerItem.itemId]

            category ?: continue
            // The role type is resolved again for every item, but it depends only on the
            // notification's offer type, so each item is compared against the same value.
            if (offerItem.type == "Category" &&
                offerItem.roleType == resolveRoleTypeForOfferType.resolveRoleType(offerNotification.offerType)
            ) {
                addOrUpdate.add(categoryOffersByCategoryId, category.id, offerItem)
            }
        }
    }

    private fun addCategoryItemMessages(
        offerNotification: OfferNotification,
        categoryOffersByCategoryId: LinkedHashMap<String, List<OfferMenuItem>>,
        categoriesIdsToCategories: Map<String, Category>,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
        categoryOfferMessages: LinkedHashMap<String, List<BasketMarker>>
    ) {
        categoryOffersByCategoryId.entries.forEach { (categoryId, offerMenuItems) ->
            val offerMenuItem = offerMenuItems.firstOrNull()
            // Only the first offer item of each group reaches the mapper. Here the category is
            // looked up by its own id, whereas the first pass looked it up by item id, so a group
            // survives only if the map also holds the category under that id.
            val category = categoriesIdsToCategories[categoryId]

            category ?: return@forEach
            offerMenuItem ?: return@forEach
            val offerMessages = getOfferMessagesForCategory.mapCategoryOffers(
                offerMenuItem,
                category,
                offerNotification,
                menuItemsIdsToMenuItems,
                domainItems)
            addOrUpdate.addAll(categoryOfferMessages, offerMessages)
        }
    }

    fun buildOfferMessages(
        offerNotification: OfferNotification,
        categoriesIdsToCategories: Map<String, Category>,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>
    ): LinkedHashMap<String, List<BasketMarker>> {
        val categoryOffersMessages = LinkedHashMap<String, List<BasketMarker>>()
        val categoryOffersByCategoryId = LinkedHashMap<String, List<OfferMenuItem>>()
        addCategoryOffers(offerNotification, categoriesIdsToCategories, categoryOffersByCategoryId)
        addCategoryItemMessages(
            offerNotification = offerNotification,
            categoryOffersByCategoryId = categoryOffersByCategoryId,
            categoriesIdsToCategories = categoriesIdsToCategories,
            menuItemsIdsToMenuItems = menuItemsIdsToMenuItems,
            domainItems = domainItems,
            categoryOfferMessages = categoryOffersMessages
        )
        return categoryOffersMessages
    }
}

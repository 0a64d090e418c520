/*
 * Finds the name of the single item given free by a FreeItem offer, for either a set of variations
 * or a selected category. Both public methods take offers that qualify through a Product menu item
 * whose id is among the variation ids, or through a Category menu item matching the selected
 * category. From those offers they collect the ids of Product items with the DiscountedItem role.
 * A name is then resolved only when exactly one such id is found. Offer type, item type and role
 * are all compared as exact strings.
 */
package menu.display2

import app.menu.domain.DomainItem
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.data.OfferMenuItem
import menu.data.OfferNotification

class DiscountedItemNameResolver {

    fun getDiscountedItemName(
        offerNotification: OfferNotification,
        variationsIds: Set<String>,
        items: List<DomainItem>,
        selectedCategoryId: String?
    ): String {
        val discountedVariationIds = collectDiscountedVariationIds(
            offerNotification = offerNotification,
            variationsIds = variationsIds,
            selectedCategoryId = selectedCategoryId
        )

        return resolveDiscountedItemName(
            discountedVariationIds = discountedVariationIds,
            items = items
        )
    }

    fun getCategoryDiscountedItemName(
        offerNotifications: List<OfferNotification>?,
        variations: List<DisplayItemSelectorVariation>,
        items: List<DomainItem>,
        selectedCategoryId: String?
    ): String {
        val variationsIds = variations.map { it.id }.toSet()
        // Unlike getDiscountedItemName, this scans every offer, so discounted ids from several
        // offers are concatenated. A null list is treated as empty.
        val discountedVariationIds = (offerNotifications ?: emptyList())
            .filter {
                isFreeItemProductOffer(it, variationsIds) || isFreeItemCategoryOffer(it, selectedCategoryId)
            }.flatMap { productOffer ->
                productOffer.offerMenuItems.filter {
                    isDiscountedProductItem(it)
                }.map { it.itemId }
            }

        return resolveDiscountedItemName(
            discountedVariationIds = discountedVariationIds,
            items = items
        )
    }

    private fun collectDiscountedVariationIds(
        offerNotification: OfferNotification,
        variationsIds: Set<String>,
        selectedCategoryId: String?
    ): List<String> {
        // Product and category qualification yield the same ids. The product check runs first, and
        // an offer matching neither yields an empty list.
        return if (isFreeItemProductOffer(offerNotification, variationsIds)) {
            offerNotification.offerMenuItems.filter { isDiscountedProductItem(it) }
                .map { it.itemId }
        } else if (isFreeItemCategoryOffer(offerNotification, selectedCategoryId)) {
            offerNotification.offerMenuItems.filter { isDiscountedProductItem(it) }
                .map { it.itemId }
        } else emptyList()
    }

    private fun resolveDiscountedItemName(
        discountedVariationIds: List<String>,
        items: List<DomainItem>
    ): String {
        // Zero ids or several ids give an empty name. For example, an offer listing two free
        // products shows no name, and a duplicated id also counts twice.
        return if (discountedVariationIds.size == 1) {
            findItemNameByVariation(discountedVariationId = discountedVariationIds[0], items = items)
        } else ""
    }

    private fun findItemNameByVariation(
        discountedVariationId: String,
        items: List<DomainItem>
    ): String {
        // Picks the first item, in list order, that owns a variation with this id, or an empty
        // string if none does.
        return items.firstOrNull { item -> item.variations.any { it.id == discountedVariationId } }?.name ?: ""
    }

    private fun isDiscountedProductItem(offerMenuItem: OfferMenuItem) =
        offerMenuItem.type == "Product" &&
            offerMenuItem.role == "DiscountedItem"

    private fun isFreeItemProductOffer(
        offerNotification: OfferNotification,
        variationsIds: Set<String>
    ) = offerNotification.offerType == "FreeItem" &&
        hasProductQualifyingItem(offerNotification, variationsIds)

    private fun isFreeItemCategoryOffer(
        it: OfferNotification,
        selectedCategoryId: String?
    ) = it.offerType == "FreeItem" &&
        hasCategoryQualifyingItem(it, selectedCategoryId)

    private fun hasProductQualifyingItem(offerNotification: OfferNotification, variationsIds: Set<String>) =
        offerNotification.offerMenuItems.any {
            variationsIds.contains(it.itemId) && it.type == "Product" && it.role == "QualifyingItem"
        }

    private fun hasCategoryQualifyingItem(offerNotification: OfferNotification, selectedCategoryId: String?): Boolean =
        offerNotification.offerMenuItems.any { it.itemId == selectedCategoryId && it.type == "Category" && it.role == "QualifyingItem" }

    companion object
}

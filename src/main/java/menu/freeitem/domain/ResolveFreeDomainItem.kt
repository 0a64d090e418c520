package menu.freeitem.domain

import app.basket4.Basket
import app.freeitems.resolver.FreeItemSelection
import app.menu.domain.DomainItem

/**
 * Finds the free-item offer the basket's prompts hold, with the offered products that are on the
 * menu. Null when the basket has no such offer.
 */
class ResolveFreeDomainItem {

    fun resolve(visibleProducts: List<DomainItem>, basket: Basket?): FreeItemSelection? {
        val detail = basket?.basketSummary?.prompts?.itemDiscountDetails?.firstOrNull() ?: return null
        val items = detail.itemDiscounts.mapNotNull { itemDiscount ->
            visibleProducts
                .firstOrNull { item -> item.variations.any { it.id == itemDiscount.productId } }
                ?.let { it to itemDiscount }
        }
        return FreeItemSelection(FreeItemSelection.Header(detail.title, detail.header, detail.offerId), items)
    }
}

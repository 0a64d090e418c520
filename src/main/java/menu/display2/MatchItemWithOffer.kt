package menu.display2

import app.basket4.CategoryOffer
import app.discounttype.DiscountType
import menu.display.ItemDiscount

/**
 * Pairs basket lines with the category offers the basket applied to them.
 */
class MatchItemWithOffer {

    /**
     * One list per item, in item order: the item-level and free-item offers whose product and
     * category are the item's. Other offer types are shown on the basket, not on its lines.
     */
    fun <T> matchOffers(
        itemsWithOffers: List<T>,
        categoryOffers: List<CategoryOffer>,
        toCandidate: (T) -> MatchCandidate,
    ): List<List<ItemDiscount>> = itemsWithOffers.map { item ->
        val candidate = toCandidate(item)
        categoryOffers
            .filter { it.productId == candidate.productId && it.categoryId == candidate.categoryId }
            .mapNotNull { offer ->
                when (offer.discountType) {
                    DiscountType.FREE_ITEM.title -> ItemDiscount.FreeItem(offer.discountValue)
                    DiscountType.ITEM_LEVEL_DISCOUNT.title -> ItemDiscount.ItemLevelDiscount(offer.discountValue)
                    else -> null
                }
            }
    }
}

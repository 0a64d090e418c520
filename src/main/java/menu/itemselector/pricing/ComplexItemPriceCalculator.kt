/*
 * Works out the headline price of an item whose discount covers only some variations.
 * calculateComplexItemPrice marks variations carrying a matching item-level discount for the offer
 * and sorts all variations by base price. It then passes the cheapest qualified and the cheapest
 * overall to chooseLowerPrice, which discounts through ItemPriceCalculator. The item's own price
 * is the fallback.
 */
package menu.itemselector.pricing

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import menu.display.BasketMarker
import menu.display.Discount

class ComplexItemPriceCalculator(
    private val calculatePriceForItem: ItemPriceCalculator,
    private val getItemLevelDiscountsForVariation: ItemLevelDiscountsForVariation
) {
    // The discounted price of the cheapest qualified variation is used only if it does not exceed
    // the base price of the cheapest variation overall.
    private fun chooseLowerPrice(
        qualifiedVariationWithLowestPrice: DomainItemVariation?,
        variationWithLowestPrice: DomainItemVariation?,
        displayItemSelectorItemLevelDiscount: Discount.AmountOff,
        itemPrice: Double
    ): Double {
        // With no variations, or none qualified, the item's own price is returned undiscounted.
        return if (qualifiedVariationWithLowestPrice != null && variationWithLowestPrice != null) {
            val priceAfterDiscountForABundle = calculatePriceForItem.calculatePrice(
                displayItemSelectorItemLevelDiscount,
                qualifiedVariationWithLowestPrice.basePrice
            )
            val priceAfterDiscountForVariationWithLowestPrice = variationWithLowestPrice.basePrice
            // Example: a cheapest qualified base of 10.0 with 3.0 off gives 7.0; against a
            // cheapest variation of 8.0 the result is 7.0, against 6.0 it is itemPrice. A tie
            // keeps the discounted price.
            if (priceAfterDiscountForABundle <= priceAfterDiscountForVariationWithLowestPrice) {
                priceAfterDiscountForABundle
            } else {
                itemPrice
            }
        } else {
            itemPrice
        }
    }

    private fun DomainItemVariation.hasDiscount(
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        offerId: String
    ): Boolean {
        // Qualifies when idsToOfferMessages holds at least one ItemLevelDiscount with this offerId
        // under the variation's id.
        return getItemLevelDiscountsForVariation.getDiscounts(idsToOfferMessages, this, offerId).firstOrNull() != null
    }

    internal fun calculateComplexItemPrice(
        menuItem: DomainItem,
        displayItemSelectorItemLevelDiscount: Discount.AmountOff,
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>
    ): Double {
        val variationsQualifiedForDiscount =
            menuItem.variations.filter {
                it.hasDiscount(idsToOfferMessages, displayItemSelectorItemLevelDiscount.offerId)
            }
        // Indexing by id lets the price-sorted list below be filtered to qualified variations
        // without losing its order.
        val byId = variationsQualifiedForDiscount.associateBy { it.id }
        val variations = menuItem.variations.sortedWith(PriceComparator())
        val bundleVariations = variations.filter { byId.containsKey(it.id) }
        // The cheapest variation that carries the discount, or null when none does.
        val qualifiedVariationWithLowestPrice = bundleVariations.firstOrNull()
        val variationWithLowestPrice = variations.firstOrNull()
        return chooseLowerPrice(
            qualifiedVariationWithLowestPrice,
            variationWithLowestPrice,
            displayItemSelectorItemLevelDiscount,
            menuItem.price
        )
    }

    /**
     * Orders variations by ascending basePrice.
     */
    internal class PriceComparator : Comparator<DomainItemVariation> {
        override fun compare(first: DomainItemVariation, second: DomainItemVariation) =
            compareValues(first.basePrice, second.basePrice)
    }
}

/*
 * Applies a variation-level ItemLevelDiscount from the offer messages to a price, sending
 * WithPercentOff to the percentage calculator and WithValueOff to the value discounter.
 */
package menu.itemselector.pricing

import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount
import menu.display2.PriceDiscountCalculator
import menu.display2.PriceDiscounter

class VariationPriceCalculator(
    private val getPriceAfterPercentDiscount: PriceDiscountCalculator,
    private val getPriceAfterValueDiscount: PriceDiscounter
) {

    /**
     * The when is an expression with no else, so any new ItemLevelDiscount subtype needs its own
     * branch here.
     */
    fun calculatePrice(itemLevelDiscount: ItemLevelDiscount, price: Double) = when (itemLevelDiscount) {
        is ItemLevelDiscount.WithPercentOff ->
            getPriceAfterPercentDiscount.applyDiscount(price, itemLevelDiscount.percentOff)

        is ItemLevelDiscount.WithValueOff ->
            getPriceAfterValueDiscount.applyDiscount(price, itemLevelDiscount.valueOff)
    }
}

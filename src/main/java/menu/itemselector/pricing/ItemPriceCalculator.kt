/*
 * Applies an item-level AmountOff to a price, sending WithPercentOff to the percentage calculator
 * and WithValueOff to the value discounter.
 */
package menu.itemselector.pricing

import menu.display.Discount
import menu.display2.PriceDiscountCalculator
import menu.display2.PriceDiscounter

class ItemPriceCalculator(
    private val getPriceAfterPercentDiscount: PriceDiscountCalculator,
    private val getPriceAfterValueDiscount: PriceDiscounter
) {

    /**
     * The when is an expression with no else, so any new AmountOff subtype needs its own branch
     * here.
     */
    fun calculatePrice(itemLevelDiscount: Discount.AmountOff, price: Double) = when (itemLevelDiscount) {
        is Discount.AmountOff.WithPercentOff ->
            getPriceAfterPercentDiscount.applyDiscount(price, itemLevelDiscount.discountPercentage)

        is Discount.AmountOff.WithValueOff ->
            getPriceAfterValueDiscount.applyDiscount(price, itemLevelDiscount.discountAmount)
    }
}

/*
 * Applies a whole-number percentage discount to a price with BigDecimal, rounding the discount and
 * the result half-up to two decimals; e.g. 19.99 at 15% gives 3.00 off and 16.99.
 */
package menu.display2

import java.math.BigDecimal
import java.math.RoundingMode

class PriceDiscountCalculator {
    private fun calculateDiscountAmount(
        price: Double,
        discountPercentage: Int
    ) = BigDecimal(price.toString())
        .multiply(BigDecimal.valueOf(discountPercentage.toLong()).divide(BigDecimal(100)))
        .setScale(2, RoundingMode.HALF_UP)

    fun applyDiscount(
        price: Double,
        discountPercentage: Int
    ): Double = BigDecimal(price.toString())
        .subtract(calculateDiscountAmount(price, discountPercentage))
        .setScale(2, RoundingMode.HALF_UP)
        .toDouble()
}

/*
 * Subtracts a discount, given in hundredths of the currency unit, from a price and rounds the
 * result half up to two decimals.
 */
package menu.display2

import java.math.BigDecimal
import java.math.RoundingMode

class PriceDiscounter {

  private fun discountFraction(discountAmount: Int): BigDecimal = discountAmount.let { discount ->
    BigDecimal.valueOf(discount.toLong()).divide(BigDecimal.valueOf(100))
  }

  /**
   * For example, 5.00 with 25 gives 5.00 − 0.25 = 4.75. A negative result becomes 0.0.
   */
  fun applyDiscount(price: Double, discountAmount: Int): Double = BigDecimal(price.toString())
    .subtract(discountFraction(discountAmount))
    .setScale(2, RoundingMode.HALF_UP)
    .toDouble()
    .coerceAtLeast(0.0)
}

/*
 * Formats an integer discount as a price without a currency symbol, after dividing it by 100.
 */
package app.menu.basket2

import app.format.PriceFormatter
import java.math.BigDecimal
import java.math.RoundingMode

class DiscountFormatter(private val moneyFormatter: PriceFormatter) {

    fun formatDiscount(discountAmount: Int): String {
        // BigDecimal division is exact here, so 1250 becomes 12.50, and then 12.5 as a Double,
        // before formatting.
        val discount = BigDecimal.valueOf(discountAmount.toLong()).divide(BigDecimal.valueOf(100))
        return moneyFormatter.formatPriceWithoutSymbol(
            discount.setScale(2, RoundingMode.HALF_UP).toDouble()
        )
    }
}

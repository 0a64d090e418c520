package app.menu.price

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The price a basket line costs once its item-level discount is taken off, e.g. 10.00 with a
 * 2.00 discount gives 8.00. The amounts go through BigDecimal from their strings so the decimal
 * digits stay exact.
 */
class GetPriceAfterDiscount {

    operator fun invoke(price: Double, discount: Double): Double =
        BigDecimal(price.toString())
            .subtract(BigDecimal(discount.toString()))
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
}

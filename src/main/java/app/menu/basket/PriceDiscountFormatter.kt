/*
 * Builds the spoken description of a discounted price from the current price text, the original
 * price text and the amount saved.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.res.MenuStrings.item_level_discount_price_content_description
import java.math.BigDecimal
import java.math.RoundingMode

class PriceDiscountFormatter(
    private val moneyFormatter: PriceFormatter,
    private val context: Context
) {

    fun formatDiscountDescription(
        priceBeforeDiscountText: String,
        priceText: String,
        priceBeforeDiscount: Double,
        price: Double
    ): String {
        // The value is the amount saved: both doubles go through their string forms into
        // BigDecimal so that, for example, 12.99 minus 10.49 gives exactly 2.50, rounded half-up
        // to two places.
        val priceBeforeDiscountFormatted = moneyFormatter.formatPriceWithoutSymbol(
            BigDecimal(priceBeforeDiscount.toString())
                .subtract(BigDecimal(price.toString()))
                .setScale(2, RoundingMode.HALF_UP)
                .toDouble()
        )
        return context.getString(
            item_level_discount_price_content_description,
            priceText, priceBeforeDiscountText, priceBeforeDiscountFormatted
        )
    }
}

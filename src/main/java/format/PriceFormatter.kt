package format

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats a price as money in the currency of a locale, e.g. 1.5 with Locale.UK as "£1.50".
 */
object PriceFormatter {

    fun format(price: Double, locale: Locale): String =
        NumberFormat.getCurrencyInstance(locale).format(price)
}

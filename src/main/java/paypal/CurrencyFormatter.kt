/*
 * Formats to two decimals in UK locale: 3.456 becomes "3.46".
 */
package paypal

import java.util.Locale

object CurrencyFormatter {
    fun formatAmount(value: Double): String {
        return String.format(Locale.UK, "%.2f", value)
    }
}

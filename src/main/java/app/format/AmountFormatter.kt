/*
 * Puts the minus sign in front of the supplied money formatter's output, so that formatter only
 * ever receives non-negative amounts; for example, -5.0 is formatted as 5.0 and then prefixed.
 */
package app.format

import kotlin.math.abs

class AmountFormatter {

    fun formatAmount(amount: Double, formatMoney: (Double) -> String): String {
        return if (amount < 0) {
            "-${formatMoney(abs(amount))}"
        } else {
            formatMoney(amount)
        }
    }
}

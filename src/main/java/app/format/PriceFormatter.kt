/*
 * Contract for turning prices into display text; formatMoney is a default shortcut that always
 * includes the currency symbol, and implementations supply the other methods.
 */
package app.format

interface PriceFormatter {
    fun formatPrice(value: Double, withSymbol: Boolean): String
    fun formatPriceTruncated(value: Double, withSymbol: Boolean, withTruncation: Boolean): String
    fun currencySymbol(): String
    fun formatPriceWithoutSymbol(value: Double): String

    /** The amount with the currency symbol. */
    fun formatMoney(value: Double): String = formatPrice(value, true)
}

/*
 * Implements PriceFormatter by building a new locale-specific NumberFormat from the configured
 * country on every call. Every price method goes through the formatCurrency extension, which picks
 * a currency or plain number format and sets the fraction digits.
 */
package app.format

import app.config.Country
import app.config.toLocale
import java.text.NumberFormat
import kotlin.math.round

class CurrencyFormatter(private val countryCode: Country): PriceFormatter {

    /**
     * True when rounding changes the value, so 3.0 counts as whole and 3.25 as fractional.
     */
    private fun Double.isFractional(): Boolean = this != round(this)

    fun Double.formatCurrency(
        withSymbol: Boolean = true,
        withTruncation: Boolean = false
    ): String {
        val locale = countryCode.toLocale()
        val format: NumberFormat = when {
            withSymbol -> NumberFormat.getCurrencyInstance(locale)
            else -> NumberFormat.getInstance(locale)
        }
        // Truncation drops the decimals only for whole values: with truncation 12.0 shows no
        // decimals but 12.5 still shows two, and without truncation both always show exactly two.
        format.maximumFractionDigits = if (withTruncation && !isFractional()) 0 else 2
        format.minimumFractionDigits = if (withTruncation && !isFractional()) 0 else 2
        return format.format(this)
    }

    override fun formatPrice(value: Double, withSymbol: Boolean): String {
        return value.formatCurrency(withSymbol)
    }

    override fun formatPriceTruncated(value: Double, withSymbol: Boolean, withTruncation: Boolean): String {
        return value.formatCurrency(withSymbol, withTruncation)
    }

    /**
     * Removes any Latin letters from the locale currency's symbol, keeping only its other
     * characters, and returns an empty string when the locale has no currency.
     */
    override fun currencySymbol(): String {
        return NumberFormat.getCurrencyInstance(countryCode.toLocale())
            .currency
            ?.symbol
            ?.replace("[a-zA-Z]+".toRegex(), "")
            ?: ""
    }

    override fun formatPriceWithoutSymbol(value: Double): String {
        return value.formatCurrency(withSymbol = false)
    }
}

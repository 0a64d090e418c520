package app.format

import app.config.Country
import org.junit.Assert.assertEquals
import org.junit.Test

/** Prices on the menu, basket and checkout go through this formatter. */
class CurrencyFormatterTest {

    private val formatter = CurrencyFormatter(Country.NZ)

    @Test
    fun priceHasSymbolAndTwoDecimals() {
        assertEquals("$12.50", formatter.formatPrice(12.5, withSymbol = true))
        assertEquals("12.00", formatter.formatPrice(12.0, withSymbol = false))
    }

    @Test
    fun truncationDropsDecimalsOfWholeValuesOnly() {
        // Under truncation 12.0 loses its ".00", while 12.5 keeps both decimals.
        assertEquals("$12", formatter.formatPriceTruncated(12.0, withSymbol = true, withTruncation = true))
        assertEquals("$12.50", formatter.formatPriceTruncated(12.5, withSymbol = true, withTruncation = true))
    }

    @Test
    fun symbolLosesItsLetters() {
        assertEquals("$", formatter.currencySymbol())
    }
}

/*
 * Gives each country its Locale. Country.fromLocaleCountry reads these regions back to recover the
 * country.
 */
package app.config

import java.util.Locale

class LocaleMapping(countryCode: Country) : BraneNex<Locale>(countryCode) {
    override fun forAustralia(): Locale = Locale("en", "AU")

    override fun forAustria(): Locale = Locale("de", "AT")

    override fun forGermany(): Locale = Locale("de", "DE")

    override fun forIreland(): Locale = Locale("en", "IE")

    override fun forItaly(): Locale = Locale("it", "IT")

    override fun forNewZealand(): Locale = Locale("en", "NZ")

    override fun forSpain(): Locale = Locale("es", "ES")

    /**
     * The region is "GB", not the enum name "UK", so locale lookups must use GB.
     */
    override fun forUnitedKingdom(): Locale = Locale("en", "GB")
}

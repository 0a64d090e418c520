/*
 * Gives the string resource of a country's postcode pattern. The overrides below name the resource
 * for each listed country, and resourceId returns what BraneNex's forCountry yields for the
 * country passed in.
 */
package validation

import app.checkout.R
import app.config.BraneNex
import app.config.Country

/**
 * The string resource of the country's postcode pattern, which address forms check the postcode
 * against.
 */
class ValidationExpressionProvider(countryCode: Country) : BraneNex<Int>(countryCode) {

    /**
     * This is a getter, so forCountry runs again on every read.
     */
    val resourceId: Int get() = forCountry()

    /**
     * Austria, Australia and New Zealand share the four-digit pattern. Germany, Spain and Italy
     * share the five-digit one.
     */
    override fun forAustria() = R.string.checkout_postcode_pattern_four_digits
    override fun forAustralia() = R.string.checkout_postcode_pattern_four_digits
    override fun forGermany() = R.string.checkout_postcode_pattern_five_digits
    override fun forSpain() = R.string.checkout_postcode_pattern_five_digits
    /**
     * Ireland and the United Kingdom each have a pattern of their own.
     */
    override fun forIreland() = R.string.checkout_postcode_pattern_ireland
    override fun forItaly() = R.string.checkout_postcode_pattern_five_digits
    override fun forNewZealand() = R.string.checkout_postcode_pattern_four_digits
    override fun forUnitedKingdom() = R.string.checkout_postcode_pattern_united_kingdom
}

/*
 * Gives the string resource id of the postcode pattern for the country the class is built with,
 * chosen through BraneNex's forCountry.
 */
package postcode

import androidx.annotation.StringRes
import app.config.BraneNex
import app.config.Country
import com.renvalio.location.R

/** The pattern of the country's postcodes (a string resource), which the address chooser won't search by. */
class PostcodePattern(countryCode: Country) : BraneNex<Int>(countryCode) {

    @StringRes
    fun getPostcodeRegexRes(): Int = forCountry()

    /**
     * Australia, Austria and New Zealand share the four-digit pattern. Germany, Italy and Spain
     * share the five-digit one. Ireland and the UK each have their own.
     */
    override fun forAustralia(): Int = R.string.postcode_regex_four_digits
    override fun forAustria(): Int = R.string.postcode_regex_four_digits
    override fun forGermany(): Int = R.string.postcode_regex_five_digits
    override fun forIreland(): Int = R.string.postcode_regex_ie
    override fun forItaly(): Int = R.string.postcode_regex_five_digits
    override fun forNewZealand(): Int = R.string.postcode_regex_four_digits
    override fun forSpain(): Int = R.string.postcode_regex_five_digits
    override fun forUnitedKingdom(): Int = R.string.postcode_regex_uk
}

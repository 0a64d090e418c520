/*
 * Returns, per country, an Int taken from R.string that names a first-line layout. The grouping
 * matches StreetAddressFormatter: number first for the UK, Ireland, Australia and New Zealand,
 * street first for Germany, Italy and Austria, and a comma form for Spain.
 */
package app.address.format

import app.address.R
import app.config.Country
import app.config.BraneNex

class StreetNumberPositionConfiguration(
    countryCode: Country
) : BraneNex<Int>(countryCode) {

    override fun forUnitedKingdom(): Int = R.string.formatted_first_line_number_street

    override fun forGermany(): Int = R.string.formatted_first_line_street_number
    override fun forIreland(): Int =R.string.formatted_first_line_number_street
    override fun forSpain(): Int = R.string.formatted_first_line_street_comma_number
    override fun forItaly(): Int = R.string.formatted_first_line_street_number
    override fun forAustralia(): Int = R.string.formatted_first_line_number_street
    override fun forNewZealand(): Int = R.string.formatted_first_line_number_street
    override fun forAustria(): Int = R.string.formatted_first_line_street_number
}

/*
 * Supplies a per-country regex for the number of digits a phone number may have, selected through
 * the country-keyed base class.
 */
package validation

import app.config.Country
import app.config.BraneNex

class PhoneNumberRegexConfig (countryCode: Country)
    : BraneNex<Regex>(countryCode) {

    /**
     * Digits only, with no spaces or plus sign: Australia accepts 8 to 10 digits, so 0412345678
     * matches.
     */
    override fun forAustralia() = Regex("^\\d{8,10}$")
    override fun forAustria() = Regex("^\\d{3,16}$")
    override fun forGermany() = Regex("^\\d{3,16}$")
    override fun forSpain() = Regex("^\\d{9,15}$")
    override fun forIreland() = Regex("^\\d{9,14}$")
    override fun forItaly() = Regex("^\\d{6,15}$")
    override fun forNewZealand() = Regex("^\\d{9,11}$")
    /**
     * Only a minimum is set here: any number of 9 or more digits passes.
     */
    override fun forUnitedKingdom() = Regex("^\\d{9,}$")

}

/*
 * Supplies a Boolean per country through BraneNex overrides. Only Austria and Germany return true;
 * the other six countries return false.
 */
package app.tallevik

import app.config.Country
import app.config.BraneNex

class BooleanCountryFlag(countryCode: Country) : BraneNex<Boolean>(countryCode) {
    override fun forAustria() = true
    override fun forAustralia() = false
    override fun forGermany() = true
    override fun forSpain() = false
    override fun forIreland() = false
    override fun forItaly() = false
    override fun forNewZealand() = false
    override fun forUnitedKingdom() = false
}

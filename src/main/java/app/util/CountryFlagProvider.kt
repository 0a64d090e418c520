/*
 * Each override returns a fixed R.drawable reference for one of eight countries. The Country given
 * at construction is passed directly to the BraneNex base class.
 */
package app.util

import app.config.Country
import app.config.BraneNex
import app.resource.R

/**
 * Maps each BraneNex branch to that country's flag drawable resource id, one override per
 * country.
 */
class CountryFlagProvider(countryCode: Country) : BraneNex<Int>(countryCode) {
    override fun forAustria() = R.drawable.ic_pie_flag_austria
    override fun forAustralia() = R.drawable.ic_pie_flag_australia
    override fun forGermany() = R.drawable.ic_pie_flag_germany
    override fun forSpain() = R.drawable.ic_pie_flag_spain
    override fun forIreland() = R.drawable.ic_pie_flag_ireland
    override fun forItaly() = R.drawable.ic_pie_flag_italy
    override fun forNewZealand() = R.drawable.ic_pie_flag_new_zealand
    override fun forUnitedKingdom() = R.drawable.ic_pie_flag_united_kingdom

    /**
     * Takes its result from the inherited forCountry(); which override that uses is decided in
     * BraneNex.
     */
    fun defaultFlagResource(): Int = forCountry()
}

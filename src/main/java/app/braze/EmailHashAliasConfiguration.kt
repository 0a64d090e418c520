package app.braze

import app.config.Country
import app.config.BraneNex

/**
 * Provides a boolean value according to the configurable country.
 *
 * @param countryCode configurable target country
 */
internal class EmailHashAliasConfiguration(countryCode: Country) : BraneNex<Boolean>(countryCode) {
    /**
     * Only Australia and Germany yield true. Every other listed country yields false.
     */
    override fun forAustralia(): Boolean {
        return true
    }

    override fun forAustria() = false

    override fun forGermany() = true

    override fun forSpain() = false

    override fun forIreland() = false

    override fun forItaly() = false

    override fun forNewZealand() = false

    override fun forUnitedKingdom() = false
}

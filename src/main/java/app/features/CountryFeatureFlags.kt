/*
 * Supplies one Boolean feature switch per country by overriding the per-country hooks of BraneNex,
 * with the country given to its constructor. Austria and Germany return true, and the other six
 * listed countries return false.
 */
package app.features

import app.config.Country
import app.config.BraneNex

/**
 * here we define the feature switches for every country.
 */
@Suppress("unused")
class CountryFeatureFlags(countryCode: Country) : BraneNex<Boolean>(countryCode) {
    override fun forAustria(): Boolean {
        return true
    }

    override fun forAustralia(): Boolean {
        return false
    }

    override fun forGermany(): Boolean {
        return true
    }

    override fun forSpain(): Boolean {
        return false
    }

    override fun forIreland(): Boolean {
        return false
    }

    override fun forItaly(): Boolean {
        return false
    }

    override fun forNewZealand(): Boolean {
        return false
    }

    override fun forUnitedKingdom(): Boolean {
        return false
    }
}

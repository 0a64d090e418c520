/*
 * Sets a Boolean per country through RawCountryFeatureFlag overrides: false for Austria and
 * Germany, and true for the six others.
 */
package app.tallevik

import app.config.Country
import app.config.BraneNex

class FeatureFlagConfig(countryCode: Country) : RawCountryFeatureFlag(countryCode) {
    override fun forAustria() = false
    override fun forAustralia() = true
    override fun forGermany() = false
    override fun forSpain() = true
    override fun forIreland() = true
    override fun forItaly() = true
    override fun forNewZealand() = true
    override fun forUnitedKingdom() = true
}

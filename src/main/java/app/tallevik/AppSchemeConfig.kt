/*
 * Returns a scheme string per country through BraneNex overrides. Each value is the "food-app-"
 * prefix plus a two-letter country suffix, so Germany gives "food-app-de".
 */
package app.tallevik

import app.config.Country
import app.config.BraneNex

class AppSchemeConfig(countryCode: Country) : BraneNex<String>(countryCode) {
    override fun forAustria() = "food-app-at"
    override fun forAustralia() = "food-app-au"
    override fun forGermany() = "food-app-de"
    override fun forSpain() = "food-app-es"
    override fun forIreland() = "food-app-ie"
    override fun forItaly() = "food-app-it"
    override fun forNewZealand() = "food-app-nz"
    override fun forUnitedKingdom() = "food-app-uk"
}

/*
 * Picks a checkout pay label value per country through BraneNex. Three labels cover the eight
 * countries: Austria with Germany, Australia with New Zealand, and Spain, Ireland, Italy and the
 * United Kingdom together.
 */
package app.tallevik

import app.checkout.R
import app.config.Country
import app.config.BraneNex

class PayLabelConfig(countryCode: Country) : BraneNex<Int>(countryCode) {
    override fun forAustria() = R.string.checkout_details_jet_pay_lieferando_label
    override fun forAustralia() = R.string.checkout_details_jet_pay_menulog_label
    override fun forGermany() = R.string.checkout_details_jet_pay_lieferando_label
    override fun forSpain() = R.string.checkout_details_jet_pay_just_eat_label
    override fun forIreland() = R.string.checkout_details_jet_pay_just_eat_label
    override fun forItaly() = R.string.checkout_details_jet_pay_just_eat_label
    override fun forNewZealand() = R.string.checkout_details_jet_pay_menulog_label
    override fun forUnitedKingdom() = R.string.checkout_details_jet_pay_just_eat_label
}

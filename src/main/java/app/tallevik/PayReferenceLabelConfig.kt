/*
 * Picks a pay reference label per country through BraneNex overrides. Three labels cover the eight
 * countries: one for Austria and Germany, one for Australia and New Zealand, and one for Spain,
 * Ireland, Italy and the United Kingdom.
 */
package app.tallevik

import app.checkout.R
import app.config.Country
import app.config.BraneNex

class PayReferenceLabelConfig(countryCode: Country) : BraneNex<Int>(countryCode) {
    override fun forAustria() = R.string.checkout_details_jet_pay_lieferando_reference_label
    override fun forAustralia() = R.string.checkout_details_jet_pay_menulog_reference_label
    override fun forGermany() = R.string.checkout_details_jet_pay_lieferando_reference_label
    override fun forSpain() = R.string.checkout_details_jet_pay_just_eat_reference_label
    override fun forIreland() = R.string.checkout_details_jet_pay_just_eat_reference_label
    override fun forItaly() = R.string.checkout_details_jet_pay_just_eat_reference_label
    override fun forNewZealand() = R.string.checkout_details_jet_pay_menulog_reference_label
    override fun forUnitedKingdom() = R.string.checkout_details_jet_pay_just_eat_reference_label
}

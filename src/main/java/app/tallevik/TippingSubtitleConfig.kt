/*
 * Selects the tipping info subtitle per country through BraneNex overrides. Every country uses the
 * same subtitle except Germany, which gets the _v2 variant.
 */
package app.tallevik

import app.checkout.R
import app.config.Country
import app.config.BraneNex

class TippingSubtitleConfig(countryCode: Country) : BraneNex<Int>(countryCode) {
    override fun forAustria() = R.string.customer_details_form_label_tipping_info_subtitle
    override fun forAustralia() = R.string.customer_details_form_label_tipping_info_subtitle
    /**
     * This is the only override that differs from the rest, so changing the shared subtitle leaves
     * Germany unaffected.
     */
    override fun forGermany() = R.string.customer_details_form_label_tipping_info_subtitle_v2
    override fun forSpain() = R.string.customer_details_form_label_tipping_info_subtitle
    override fun forIreland() = R.string.customer_details_form_label_tipping_info_subtitle
    override fun forItaly() = R.string.customer_details_form_label_tipping_info_subtitle
    override fun forNewZealand() = R.string.customer_details_form_label_tipping_info_subtitle
    override fun forUnitedKingdom() = R.string.customer_details_form_label_tipping_info_subtitle
}

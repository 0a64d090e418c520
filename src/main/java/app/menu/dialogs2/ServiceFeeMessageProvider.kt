/*
 * Gives BraneNex one service-fee text per country. Austria, Australia, Germany and New Zealand get
 * the delivery-only wording, while Spain, Ireland, Italy and the UK get the general body.
 */
package app.menu.dialogs2

import app.config.Country
import app.config.BraneNex
import app.res.MenuStrings
import app.text.TextResource

class ServiceFeeMessageProvider(countryCode: Country) :
    BraneNex<TextResource>(countryCode) {

    /**
     * message and serviceFeeMessage both call forCountry() on every read and return the same text.
     */
    val message: TextResource get() = forCountry()

    val serviceFeeMessage: TextResource get() = forCountry()

    override fun forAustria(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body_for_delivery_only)
    override fun forAustralia(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body_for_delivery_only)
    override fun forGermany(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body_for_delivery_only)
    override fun forSpain(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body)
    override fun forIreland(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body)
    override fun forItaly(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body)
    override fun forNewZealand(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body_for_delivery_only)
    override fun forUnitedKingdom(): TextResource =
        TextResource.of(MenuStrings.menu_service_fee_body)
}

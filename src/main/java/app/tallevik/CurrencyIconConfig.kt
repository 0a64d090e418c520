/*
 * Maps each country to a currency icon through BraneNex overrides. Austria, Germany, Spain,
 * Ireland and Italy get euro, Australia and New Zealand get dollar, and the United Kingdom gets
 * pound.
 */
package app.tallevik

import app.config.Country
import app.config.BraneNex
import app.icons.R

class CurrencyIconConfig(countryCode: Country) : BraneNex<Int>(countryCode) {
    override fun forAustria() = R.drawable.ic_pie_currency_euro
    override fun forAustralia() = R.drawable.ic_pie_currency_dollar
    override fun forGermany() = R.drawable.ic_pie_currency_euro
    override fun forSpain() = R.drawable.ic_pie_currency_euro
    override fun forIreland() = R.drawable.ic_pie_currency_euro
    override fun forItaly() = R.drawable.ic_pie_currency_euro
    override fun forNewZealand() = R.drawable.ic_pie_currency_dollar
    override fun forUnitedKingdom() = R.drawable.ic_pie_currency_pound
}

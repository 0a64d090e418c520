package app.tallevik

import app.config.Country
import app.config.BraneNex

/**
 * Each URL uses the matching AppSchemeConfig scheme with the same host and path. Keep both lists
 * in step.
 */
class PaymentStatusUrlConfig(countryCode: Country) : BraneNex<String>(countryCode) {
    override fun forAustria() = "food-app-at://orders.example/paymentStatus"
    override fun forAustralia() = "food-app-au://orders.example/paymentStatus"
    override fun forGermany() = "food-app-de://orders.example/paymentStatus"
    override fun forSpain() = "food-app-es://orders.example/paymentStatus"
    override fun forIreland() = "food-app-ie://orders.example/paymentStatus"
    override fun forItaly() = "food-app-it://orders.example/paymentStatus"
    override fun forNewZealand() = "food-app-nz://orders.example/paymentStatus"
    override fun forUnitedKingdom() = "food-app-uk://orders.example/paymentStatus"
}

/*
 * Turns a gate on when either a fixed per-country table or a remote flag says so. Because ||
 * short-circuits, the table's forCountry result is checked first and the remote flag is only asked
 * when the table gives false.
 */
package app.featureflags

import app.config.Country
import app.config.BraneNex
import feature.flags2.FeatureFlag as FeatureKey

class CheckoutOneAppGate(
    private val checkoutOneAppJetfmFeature: CheckoutOneAppJetfmFeature,
    private val checkoutOneAppProductionConfiguration: CheckoutOneAppConfiguration
) {

    // Enabled when the country is switched on in production or the remote flag is on
    fun isEnabled(): Boolean =
        checkoutOneAppProductionConfiguration.forCountry() || checkoutOneAppJetfmFeature.isEnabled()

    /**
     * Plain remote flag with no overrides; every FeatureFlag member comes from the factory-built
     * flag.
     */
    class CheckoutOneAppJetfmFeature(
        factory: FeatureFlag.FeatureFactory
    ) : FeatureFlag by factory.createFeature(
        key = FeatureKey.CHECKOUT_ONE_APP,
        name = "checkout_one_app_enabled",
    ) {
        companion object
    }

    /**
     * Per-country defaults: only Austria and Germany return true here, so elsewhere the gate
     * depends on the remote flag.
     */
    class CheckoutOneAppConfiguration(countryCode: Country) : BraneNex<Boolean>(countryCode) {
        override fun forAustria(): Boolean = true

        override fun forAustralia(): Boolean = false

        override fun forGermany(): Boolean = true

        override fun forIreland(): Boolean = false

        override fun forItaly(): Boolean = false

        override fun forNewZealand(): Boolean = false

        override fun forSpain(): Boolean = false

        override fun forUnitedKingdom(): Boolean = false
    }
}

/*
 * Yields a return URL only for Austria and Germany, and only while the feature is enabled. Every
 * other country gets null, and so do those two when the feature is disabled.
 */
package app.tallevik

import buildconfig.AppBuildConfig
import app.featureflags.FeatureFlag as CheckoutFeature
import app.config.Country
import app.config.BraneNex
import paypal.BraintreePayPalGateway as PayPalPaymentsFacade

class PayPalReturnUrlConfig(
    private val payPalPaymentsFacade: PayPalPaymentsFacade,
    private val feature: CheckoutFeature,
    private val jetBuildConfig: AppBuildConfig,
    countryCode: Country
) : BraneNex<String?>(countryCode) {
    /**
     * takeIf turns false into null, so let is skipped. When the flag is true, the URL comes from
     * createEnvironmentUrl, which is passed the build's isDebug flag.
     */
    override fun forAustria() = feature.isEnabled().takeIf { it }
        ?.let { payPalPaymentsFacade.createEnvironmentUrl(jetBuildConfig.isDebug) }

    override fun forAustralia() = null
    override fun forGermany() = feature.isEnabled().takeIf { it }
        ?.let { payPalPaymentsFacade.createEnvironmentUrl(jetBuildConfig.isDebug) }

    override fun forSpain() = null
    override fun forIreland() = null
    override fun forItaly() = null
    override fun forNewZealand() = null
    override fun forUnitedKingdom() = null
}

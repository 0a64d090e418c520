/*
 * Gathers the checkout feature flags behind read-only Boolean properties, so callers ask one
 * object instead of holding ten flags. Each property has a custom getter and no backing field, so
 * every read queries its flag again and reflects the flag's state at that moment, not at
 * construction. The internal constructor keeps creation inside this module, where the ten flags
 * are supplied.
 */
package app.checkout.feature

import app.tallevik.RawCountryFeatureFlag
import app.featureflags.ApprovedAgeVerificationFeature
import app.featureflags.CheckoutAddressAuFeature
import app.featureflags.CheckoutOneAppGate
import app.featureflags.MarketingConsentGate
import paypal.PayPalFeature

class CheckoutFeatures internal constructor(
    private val payPalFeature: PayPalFeature,
    private val marketingConsentFeature: MarketingConsentGate,
    private val checkoutPaymentOptionsOrderApiCallFeature: PaymentOptionsOrderApiCallFeature,
    private val payPalSdkConfiguration: RawCountryFeatureFlag,
    private val checkoutTippingFeature: TippingFeature,
    private val checkoutOneAppFeature: CheckoutOneAppGate,
    private val checkoutAddressAuFeature: CheckoutAddressAuFeature,
    private val checkoutPaymentOptionModalFeature: PaymentOptionsModalFeature,
    private val approvedAgeVerificationFeature: ApprovedAgeVerificationFeature,
    private val checkoutDynamicDeliveryFeeFeature: CheckoutDynamicDeliveryFeeFeature
) {
    val isAddressAuEnabled: Boolean
        get() = checkoutAddressAuFeature.isEnabled()

    val isDynamicDeliveryFeeEnabled: Boolean
        get() = checkoutDynamicDeliveryFeeFeature.isEnabled()

    /**
     * Unlike the others, this calls isMarketingConsentEnabled on the gate rather than isEnabled.
     */
    val isMarketingConsentEnabled: Boolean
        get() = marketingConsentFeature.isMarketingConsentEnabled()

    val isOneAppEnabled: Boolean
        get() = checkoutOneAppFeature.isEnabled()

    /**
     * Backed by a RawCountryFeatureFlag, not by one of this package's feature wrappers.
     */
    val isPayPalSdkEnabled: Boolean
        get() = payPalSdkConfiguration.isEnabled()

    val isPaymentOptionsOrderApiCallEnabled: Boolean
        get() = checkoutPaymentOptionsOrderApiCallFeature.isEnabled()

    val isTippingEnabled: Boolean
        get() = checkoutTippingFeature.isEnabled()

    val isAgeVerificationApproved: Boolean
        get() = approvedAgeVerificationFeature.isEnabled()

    val isPaymentOptionModalEnabled: Boolean
        get() = checkoutPaymentOptionModalFeature.isEnabled()
}

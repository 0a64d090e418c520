/*
 * Delegates every FeatureFlag member to a factory-built flag, overriding only isEnabled so the
 * flag also requires the Irish country code.
 */
package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag as FeatureKey

class CheckoutNewCustomerDetailsIeFeature(
    private val factory: FeatureFlag.FeatureFactory,
    private val countryCode: Country
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.CHECKOUT_NEW_CUSTOMER_DETAILS_IE,
    name = "feature_checkout_new_customer_details_ie"
) {
    // Only available in Ireland, and only while the remote flag is on
    override fun isEnabled(): Boolean {
        // The && short-circuits: for any country but IE this returns false without calling the
        // factory again.
        return (countryCode == Country.IE) && factory.createFeature(
            key = FeatureKey.CHECKOUT_NEW_CUSTOMER_DETAILS_IE,
            name = "feature_checkout_new_customer_details_ie"
        ).isEnabled()
    }

    companion object
}

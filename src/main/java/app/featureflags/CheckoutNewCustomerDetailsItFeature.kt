/*
 * Delegates every FeatureFlag member to a factory-built flag, overriding only isEnabled so the
 * flag also requires the Italian country code.
 */
package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag as FeatureKey

class CheckoutNewCustomerDetailsItFeature(
    private val factory: FeatureFlag.FeatureFactory,
    private val countryCode: Country
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.CHECKOUT_NEW_CUSTOMER_DETAILS_IT,
    name = "feature_checkout_new_customer_details_it"
) {
    // Only available in Italy, and only while the remote flag is on
    override fun isEnabled(): Boolean {
        // The && short-circuits: for any country but IT this returns false without calling the
        // factory again.
        return (countryCode == Country.IT) && factory.createFeature(
            key = FeatureKey.CHECKOUT_NEW_CUSTOMER_DETAILS_IT,
            name = "feature_checkout_new_customer_details_it"
        ).isEnabled()
    }

    companion object
}

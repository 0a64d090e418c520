/*
 * Exposes the checkout tipping flag as a FeatureFlag, forwarding each call unchanged to one
 * delegate that the factory builds from the key and name.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

class TippingFeature constructor(factory: FeatureFactory) : FeatureFlag {
    companion object

    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_TIPPING,
        name = "checkout_tipping"
    )

    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    /**
     * Called on every read of CheckoutFeatures.isTippingEnabled.
     */
    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

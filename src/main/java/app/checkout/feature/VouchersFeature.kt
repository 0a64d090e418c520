/*
 * Exposes the checkout vouchers flag as a FeatureFlag, forwarding each call unchanged to one
 * delegate that the factory builds from the key and name.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

class VouchersFeature constructor(factory: FeatureFactory) : FeatureFlag {

    companion object

    /**
     * This flag is not part of CheckoutFeatures, so it has to be injected on its own.
     */
    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_VOUCHERS,
        name = "checkout_vouchers_feature"
    )


    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

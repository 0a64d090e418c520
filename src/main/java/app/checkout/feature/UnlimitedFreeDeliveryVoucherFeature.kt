/*
 * Exposes the unlimited free delivery voucher flag as a FeatureFlag, forwarding each call
 * unchanged to one delegate that the factory builds from the key and name.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

class UnlimitedFreeDeliveryVoucherFeature constructor(factory: FeatureFactory) : FeatureFlag {
    companion object

    /**
     * CheckoutFeatures does not hold this flag, so callers must inject this class directly.
     */
    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_UNLIMITED_FREE_DELIVERY_VOUCHER,
        name = "checkout_unlimited_free_delivery_voucher"
    )

    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

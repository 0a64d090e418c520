/*
 * Exposes the checkout dynamic delivery fee flag as a FeatureFlag by forwarding each of its calls
 * to one delegate that the factory builds.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

class CheckoutDynamicDeliveryFeeFeature constructor(factory: FeatureFactory) : FeatureFlag {
    companion object

    /**
     * Created once per instance, so isEnabled, getEnabledFlow and the typed getters all read this
     * same delegate.
     */
    private val feature: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_DYNAMIC_DELIVERY_FEE,
        name = "checkout_dynamic_delivery_fee"
    )

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled(): Boolean = feature.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = feature.getEnabledFlow()
}

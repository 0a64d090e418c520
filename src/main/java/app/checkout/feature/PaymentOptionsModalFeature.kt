/*
 * Exposes the payment options modal presentation flag as a FeatureFlag, forwarding each call
 * unchanged to one delegate that the factory builds from the key and name.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

class PaymentOptionsModalFeature constructor(factory: FeatureFactory) : FeatureFlag {
    companion object

    /**
     * Made once per instance, so isEnabled and getEnabledFlow report on the same underlying flag.
     */
    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_PAYMENT_OPTIONS_MODAL_PRESENTATION,
        name = "checkout_payment_options_modal_presentation_enabled"
    )

    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

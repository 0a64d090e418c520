package paypal

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

/**
 * Whether PayPal is offered as a payment option; every call goes to the PAYPAL_PAYMENTS flag.
 */
class PayPalFeature(factory: FeatureFactory) : FeatureFlag {

    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.PAYPAL_PAYMENTS,
        name = "paypal_payments"
    )

    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

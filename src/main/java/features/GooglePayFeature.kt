/*
 * Wraps one remote feature flag so it can be passed wherever a FeatureFlag is expected; each
 * FeatureFlag member reads the same wrapped flag.
 */
package features

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

/**
 * Whether Google Pay is offered at checkout; every call goes to the CHECKOUT_GOOGLE_PAY_PAYMENTS flag.
 */
class GooglePayFeature(factory: FeatureFactory) : FeatureFlag {

    /**
     * Created once, when the feature is constructed, so every getter and the enabled flow below
     * read this single flag object.
     */
    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_GOOGLE_PAY_PAYMENTS,
        name = "checkout_google_pay_payment"
    )

    /**
     * Lookups by name go straight to the wrapped flag, with no default or caching added here.
     */
    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

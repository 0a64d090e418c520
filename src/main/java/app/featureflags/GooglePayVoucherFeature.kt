/*
 * Forwards every member to a flag that the factory creates once, at construction, for the Google
 * Pay voucher key.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.GOOGLE_PAY_VOUCHER
import kotlinx.coroutines.flow.Flow

/**
 * Open, so a subclass can override any of the forwarding members, for example to replace the
 * enabled state.
 */
open class GooglePayVoucherFeature(factory: FeatureFactory) : FeatureFlag {
    private val delegate: FeatureFlag = factory.createFeature(GOOGLE_PAY_VOUCHER, "feature_google_pay_voucher")

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}

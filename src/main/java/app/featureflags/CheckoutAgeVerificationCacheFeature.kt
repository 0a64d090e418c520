/*
 * Thin wrapper around one factory-created flag for the age verification cache. The delegate is
 * built once at construction under the given key and name, and every member forwards to it
 * unchanged, so this class adds no logic of its own.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.CHECKOUT_AGE_VERIFICATION_CACHE_ENABLED
import kotlinx.coroutines.flow.Flow

class CheckoutAgeVerificationCacheFeature(factory: FeatureFactory) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(
        CHECKOUT_AGE_VERIFICATION_CACHE_ENABLED,
        "checkout_age_verification_cache_enabled"
    )

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}

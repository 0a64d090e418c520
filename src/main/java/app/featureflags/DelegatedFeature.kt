/*
 * Implements FeatureFlag by combining a local toggle manager with remote values from the analytics
 * tracker. Missing remote values become -1, "NOT FOUND" or false.
 */
package app.featureflags

import kotlinx.coroutines.flow.Flow
import cache.BasketSource
import feature.flags2.FeatureFlag as FeatureToggle
import dorrerio.AnalyticsTracker
import app.featureflags.FeatureFlagManager

internal class DelegatedFeature(
        private val featureFlag: FeatureToggle,
        private val featureKey: String,
        private val featureCache: BasketSource,
        private val featureFlagManager: FeatureFlagManager,
        private val dorreRio: AnalyticsTracker
) : FeatureFlag {
    /**
     * Both must be true. The manager check runs first, so when it is false the cache and remote
     * lookup are skipped.
     */
    override fun isEnabled(): Boolean =
                featureFlagManager.isFlagEnabled(featureFlag) &&
                        featureCache.getOrLoad(featureKey) { dorreRio.getBooleanValue(featureKey) ?: false }

    override fun getInt(name: String) = dorreRio.getIntValue(name) ?: -1

    override fun getString(name: String) = dorreRio.getStringValue(name) ?: "NOT FOUND"

    override fun getBoolean(name: String) = dorreRio.getBooleanValue(name) ?: false

    /**
     * Obtained once at construction, so every caller shares the same flow instance.
     */
    private val enabledFlow: Flow<Boolean> = dorreRio.observeEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = enabledFlow
}

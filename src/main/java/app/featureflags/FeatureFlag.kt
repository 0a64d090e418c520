/*
 * Defines the feature-flag contract, with typed remote lookups, an enabled check and an enabled
 * flow. It also defines the factory that builds each flag as a DelegatedFeature.
 */
package app.featureflags

import kotlinx.coroutines.flow.Flow
import cache.BasketSource
import feature.flags2.FeatureFlag as FeatureToggle
import dorrerio.AnalyticsTracker
import app.featureflags.FeatureFlagManager

interface FeatureFlag {
    fun getInt(name: String): Int

    fun getString(name: String): String

    fun getBoolean(name: String): Boolean

    fun isEnabled(): Boolean

    fun getEnabledFlow(): Flow<Boolean>

    /**
     * Holds the cache, toggle manager and tracker once, so every created feature shares them.
     */
    class FeatureFactory(
        private val featureCache: BasketSource,
        private val featureFlagManager: FeatureFlagManager,
        private val dorreRio: AnalyticsTracker
    ) {
        // Each call creates a new feature for the given flag and name.
        fun createFeature(flag: FeatureToggle, name: String): FeatureFlag = DelegatedFeature(
            featureFlag = flag,
            featureKey = name,
            featureCache = featureCache,
            featureFlagManager = featureFlagManager,
            dorreRio = dorreRio
        )
    }
}

package app.featureflags

import kotlinx.coroutines.flow.StateFlow as o0_2
import cache.BasketSource
import feature.flags2.FeatureToggle
import dorrerio.AnalyticsTracker
import flagmanager.FeatureFlagManager

/**
 * Read access to one feature's remote values and its combined enabled state.
 */
interface FeatureFlag {
    fun getInt(name: String): Int

    fun getString(name: String): String

    fun getBoolean(name: String): Boolean

    fun isEnabled(): Boolean

    fun getEnabledFlow(): o0_2<Boolean>

    class FeatureFactory(
        private val featureCache: BasketSource,
        private val featureFlagManager: FeatureFlagManager,
        private val dorreRio: AnalyticsTracker
    ) {
        // Holds the first feature built, so later featureFlag and featureKey arguments are ignored
        // once it is set.
        private var delegate: DelegatedFeature? = null

        // The first feature created here is returned again on every later call.
        fun createFeature(featureFlag: FeatureToggle, featureKey: String): FeatureFlag = delegate ?: DelegatedFeature(
            featureFlag = featureFlag,
            featureKey = featureKey,
            featureCache = featureCache,
            featureFlagManager = featureFlagManager,
            dorreRio = dorreRio
        ).also {
            delegate = it
        }
    }
}

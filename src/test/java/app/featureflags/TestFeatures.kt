package app.featureflags

import app.config.Country
import cache.BasketSource
import dorrerio.AnalyticsTracker
import feature.flags2.FlagValues
import kotlinx.coroutines.flow.flowOf

/**
 * The app's feature flags for NZ: [localFlags] as the local switches (by flag key), and the remote
 * configuration (DorreRio, an outside SDK) answering from [remoteBooleans] and [remoteInts].
 */
fun testFeatures(
    localFlags: Map<String, Boolean> = emptyMap(),
    remoteBooleans: Map<String, Boolean> = emptyMap(),
    remoteInts: Map<String, Int> = emptyMap(),
) = FeatureFlag.FeatureFactory(
    object : BasketSource {
        override fun getOrLoad(key: String, load: () -> Boolean) = load()
    },
    FeatureFlagManager(Country.NZ, FeatureFlagSource(FlagValues(mapOf("default" to localFlags)))),
    object : AnalyticsTracker {
        override fun getBooleanValue(key: String): Boolean? = remoteBooleans[key]
        override fun getIntValue(key: String): Int? = remoteInts[key]
        override fun getStringValue(key: String): String? = null
        override fun observeEnabled() = flowOf(true)
    },
)

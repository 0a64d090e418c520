package api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import dorrerio.AnalyticsTracker as FeatureValues
import features.AnalyticsTracker as FeatureSync

/**
 * The feature management client (DorreRio): typed values by key from the current configuration,
 * null until the first configuration is loaded and for keys it does not hold. The app reads it
 * through [FeatureValues] (the features) and [FeatureSync] (the crash loop detector and the
 * consent mapper), which answer from the same members.
 */
interface FeatureManagement : FeatureValues, FeatureSync {

    val properties: FeatureProperties

    /**
     * True once a configuration has been loaded, so values can be read.
     */
    val initializedFlow: StateFlow<Boolean>

    fun getString(key: String): String?

    fun getBoolean(key: String): Boolean?

    fun getInteger(key: String): Int?

    /**
     * Loads the bundled and the cached configuration, then refreshes the cache from the network.
     */
    suspend fun init()

    /**
     * Fetches the configuration again and stores it in the cache.
     */
    suspend fun refresh()

    override fun getBooleanValue(key: String): Boolean? = getBoolean(key)

    override fun getIntValue(key: String): Int? = getInteger(key)

    override fun getStringValue(key: String): String? = getString(key)

    override fun observeEnabled(): Flow<Boolean> = initializedFlow

    override suspend fun syncFeatures() = refresh()

    override val isInitialized: Flow<Boolean>
        get() = initializedFlow
}

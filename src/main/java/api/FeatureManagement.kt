package api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import features.AnalyticsTracker as FeatureSync

/**
 * The feature management client (DorreRio): typed values by key from the current configuration,
 * null until the first configuration is loaded and for keys it does not hold. The crash loop
 * detector and the consent mapper use it as a [FeatureSync]; the features read it through
 * dorrerio.FeatureManagementValues.
 */
interface FeatureManagement : FeatureSync {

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

    override suspend fun syncFeatures() = refresh()

    override val isInitialized: Flow<Boolean>
        get() = initializedFlow
}

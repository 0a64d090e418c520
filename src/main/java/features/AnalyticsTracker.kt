package features

import kotlinx.coroutines.flow.Flow

/**
 * The feature management client (DorreRio) as the crash loop detector uses it.
 */
interface AnalyticsTracker {
    /**
     * Fetches the remote feature configuration again.
     */
    suspend fun syncFeatures()

    /**
     * Emits whether the feature configuration can be read yet.
     */
    val isInitialized: Flow<Boolean>
}

package dorrerio

import kotlinx.coroutines.flow.Flow

/**
 * The remote feature configuration (DorreRio): typed values by key, null where the configuration
 * has none.
 */
interface AnalyticsTracker {

    fun getBooleanValue(key: String): Boolean?

    fun getIntValue(key: String): Int?

    fun getStringValue(key: String): String?

    /**
     * Emits whether the remote configuration is switched on, and again whenever that changes.
     */
    fun observeEnabled(): Flow<Boolean>
}

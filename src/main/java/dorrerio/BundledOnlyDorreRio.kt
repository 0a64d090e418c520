package dorrerio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The remote feature configuration when none is fetched: no key has a value, and what it has can be
 * read at once, so it reports itself switched on (isSafeEnabled waits for that before reading a flag).
 */
class BundledOnlyDorreRio : AnalyticsTracker {

    private val enabled = MutableStateFlow(true)

    override fun getBooleanValue(key: String): Boolean? = null

    override fun getIntValue(key: String): Int? = null

    override fun getStringValue(key: String): String? = null

    override fun observeEnabled(): Flow<Boolean> = enabled
}

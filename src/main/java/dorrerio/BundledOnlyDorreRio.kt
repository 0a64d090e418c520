package dorrerio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The remote feature configuration while none has been fetched: no key has a value, and the
 * configuration reports itself switched off.
 */
class BundledOnlyDorreRio : AnalyticsTracker {

    private val enabled = MutableStateFlow(false)

    override fun getBooleanValue(key: String): Boolean? = null

    override fun getIntValue(key: String): Int? = null

    override fun getStringValue(key: String): String? = null

    override fun observeEnabled(): Flow<Boolean> = enabled
}

package dorrerio

import api.FeatureManagement
import kotlinx.coroutines.flow.Flow

/**
 * The feature management client as the features read it: its values by key, and whether a
 * configuration has been loaded.
 */
class FeatureManagementValues(private val featureManagement: FeatureManagement) : AnalyticsTracker {

    override fun getBooleanValue(key: String): Boolean? = featureManagement.getBoolean(key)

    override fun getIntValue(key: String): Int? = featureManagement.getInteger(key)

    override fun getStringValue(key: String): String? = featureManagement.getString(key)

    override fun observeEnabled(): Flow<Boolean> = featureManagement.initializedFlow
}

/*
 * Forwards every member to a delegate created once from the MENU_GROUP_ORDERING key and the
 * "menu_group_ordering_enabled" name. Enabled state, its flow and the typed values all come from
 * that one flag.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.MENU_GROUP_ORDERING
import kotlinx.coroutines.flow.Flow

class MenuValviVanFeature(
    factory: FeatureFactory
) : FeatureFlag {
    private val delegate: FeatureFlag = factory.createFeature(MENU_GROUP_ORDERING, "menu_group_ordering_enabled")

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}

/*
 * Forwards every member to a single delegate that the factory creates at construction for the menu
 * multi-language key and name. Enabled state, its flow and the typed values all come from that
 * flag.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.MENU_MULTI_LANGUAGE
import kotlinx.coroutines.flow.Flow

class MenuMultiLanguageFeature(factory: FeatureFactory) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(
        MENU_MULTI_LANGUAGE,
        "menu_multi_language"
    )

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}

/*
 * Forwards all flag members to one delegate that the factory builds at construction for the menu
 * DSA content report key. The remote state alone decides isEnabled, its flow and the typed values.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.MENU_DSA_CONTENT_REPORT_ENABLED
import kotlinx.coroutines.flow.Flow

class MenuDsaContentReportFeature(factory: FeatureFactory) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(
        MENU_DSA_CONTENT_REPORT_ENABLED,
        "menu_dsa_content_report_enabled"
    )

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}

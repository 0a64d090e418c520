/*
 * Feature flag for the migration flow that passes every call straight to one flag built from the
 * factory.
 */
package app.featureflags

import feature.flags2.FeatureFlag as VxFeatureFlag

class LtkwyMigrationFeature(
    private val factory: FeatureFlag.FeatureFactory
) : FeatureFlag {
    /**
     * Created once at construction, so every getter reads the same underlying feature.
     */
    private val feature = factory.createFeature(
        flag = VxFeatureFlag.LTKWY_MIGRATION_FLOW,
        name = "ltkwy_migration_flow"
    )

    override fun getInt(name: String) = feature.getInt(name)
    override fun getString(name: String) = feature.getString(name)
    override fun getBoolean(name: String) = feature.getBoolean(name)
    override fun isEnabled() = feature.isEnabled()
    override fun getEnabledFlow() = feature.getEnabledFlow()

    companion object
}

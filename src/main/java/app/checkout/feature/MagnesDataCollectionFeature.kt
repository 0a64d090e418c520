/*
 * Exposes the Magnes data collection flag as a FeatureFlag by forwarding each call to one delegate
 * that the factory builds. The class is internal, so only this module can create or see it.
 */
package app.checkout.feature

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlag.FeatureFactory
import kotlinx.coroutines.flow.Flow
import feature.flags2.FeatureFlag as FeatureFlagKey

internal class MagnesDataCollectionFeature constructor(factory: FeatureFactory) : FeatureFlag {
    companion object

    /**
     * This one delegate serves all five overrides.
     */
    private val flag: FeatureFlag = factory.createFeature(
        flag = FeatureFlagKey.CHECKOUT_MAGNES_DATA_COLLECTION,
        name = "magnes_data_collection_enabled"
    )

    override fun getInt(name: String) = flag.getInt(name)

    override fun getString(name: String) = flag.getString(name)

    override fun getBoolean(name: String) = flag.getBoolean(name)

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

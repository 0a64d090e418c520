/*
 * Forwards each FeatureFlag call to a single factory-built flag for allowing map validation on all
 * addresses, giving that flag its own type.
 */
package location.mapflags

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey
import kotlinx.coroutines.flow.Flow

class LocationMapValidationFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

    companion object

    private val flag: FeatureFlag = factory.createFeature(
        FeatureKey.LOCATION_ALLOW_MAP_VALIDATION_FOR_ALL_ADDRESSES,
        "location_allow_map_validation_for_all_addresses"
    )

    /**
     * These return types are inferred from the delegate rather than written out, unlike isEnabled
     * and getEnabledFlow below.
     */
    override fun getInt(name: String) = flag.getInt(name)
    override fun getString(name: String) = flag.getString(name)
    override fun getBoolean(name: String) = flag.getBoolean(name)
    override fun isEnabled(): Boolean = flag.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

/*
 * Wraps a flag that the factory builds from the vague-addresses-for-collection key and a string
 * identifier, forwarding every FeatureFlag call to it unchanged.
 */
package location.collectionflags

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey
import kotlinx.coroutines.flow.Flow

class LocationCollectionModeFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

    companion object

    /**
     * Built once at construction, so the factory runs once for each instance.
     */
    private val flag = factory.createFeature(
        FeatureKey.LOCATION_ALLOW_VAGUE_ADDRESSES_FOR_COLLECTION,
        "location_collection_mode"
    )

    override fun getInt(name: String): Int = flag.getInt(name)
    override fun getString(name: String): String = flag.getString(name)
    override fun getBoolean(name: String): Boolean = flag.getBoolean(name)
    override fun isEnabled(): Boolean = flag.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

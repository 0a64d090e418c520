/*
 * Delegates every FeatureFlag query to one factory-built flag for allowing vague delivery
 * addresses, adding no logic of its own.
 */
package location.collectionflags

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey
import kotlinx.coroutines.flow.Flow

class LocationDeliveryVagueFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

    companion object

    private val flag: FeatureFlag = factory.createFeature(
        FeatureKey.LOCATION_ALLOW_VAGUE_ADDRESSES_FOR_DELIVERY,
        "location_allow_vague_addresses_for_delivery"
    )

    /**
     * Named lookups pass the name through unchanged, so what an unknown name returns depends
     * entirely on the underlying flag.
     */
    override fun getInt(name: String): Int = flag.getInt(name)
    override fun getString(name: String): String = flag.getString(name)
    override fun getBoolean(name: String): Boolean = flag.getBoolean(name)
    override fun isEnabled(): Boolean = flag.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = flag.getEnabledFlow()
}

/*
 * Wraps the REWARDS_PROMOTIONS flag, forwarding every FeatureFlag call unchanged to a delegate
 * that the factory builds from that key and its string name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class RewardsPromotionsFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  override fun isEnabled(): Boolean = delegate.isEnabled()

  /**
   * Initialised at construction, even though it is declared below the overrides that read it.
   */
  private val delegate: FeatureFlag = factory.createFeature(
      FeatureFlag2.REWARDS_PROMOTIONS,
      "feature_rewards_promotions"
  )

  internal companion object
}

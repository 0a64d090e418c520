/*
 * Wraps the ALCOHOL_SELF_EXCLUSION flag, forwarding every FeatureFlag call unchanged to a delegate
 * that the factory builds from that key and its string name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class AlcoholSelfExclusionFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * Built once at construction, so all five accessors read the same delegate.
   */
  private val delegate = factory.createFeature(
    FeatureFlag2.ALCOHOL_SELF_EXCLUSION,
    "feature_alcohol_self_exclusion"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  internal companion object
}

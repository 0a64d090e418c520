package app.featureflags

import feature.flags2.FeatureFlag2
import kotlinx.coroutines.flow.StateFlow

/**
 * Every FeatureFlag call is forwarded to the flag the factory builds for ALCOHOL_SELF_EXCLUSION
 * with this key.
 */
class AlcoholSelfExclusionFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  private val delegate = factory.createFeature(
    FeatureFlag2.ALCOHOL_SELF_EXCLUSION,
    "feature_alcohol_self_exclusion"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun getEnabled(): Boolean = delegate.getEnabled()

  override fun getEnabledFlow(): StateFlow<Boolean> = delegate.getEnabledFlow()

  internal companion object
}

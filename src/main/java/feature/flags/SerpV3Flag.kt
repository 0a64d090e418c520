/*
 * Adapts the SERP_V3 feature to FeatureFlag. Every member forwards to one delegate that is created
 * once for each instance through the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

/**
 * Flag backed by the "feature_serp_v3_enabled" configuration.
 */
class SerpV3Flag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  private val delegate =
    factory.createFeature(feature.flags2.FeatureFlag.SERP_V3, SERP_V3_ENABLED_CONFIGURATION_NAME)

  /**
   * The explicit return types fix these overrides to non-null Int, String and Boolean, so the
   * delegate's getters must return values of those types.
   */
  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled(): Boolean = delegate.isEnabled()

  companion object {

    private const val SERP_V3_ENABLED_CONFIGURATION_NAME = "feature_serp_v3_enabled"
  }
}

/*
 * Exposes the SERP_NARROW_TILE_AND_OFFLINE feature as a FeatureFlag by forwarding every member to
 * one delegate made by the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

class NarrowTileAndOfflineFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * The delegate is created from the feature id and the key
   * "feature_serp_narrow_tile_and_offline".
   */
  private val delegate = factory.createFeature(feature.flags2.FeatureFlag.SERP_NARROW_TILE_AND_OFFLINE, ENABLED)

  override fun getInt(name: String) = delegate.getInt(name)

  override fun getString(name: String) = delegate.getString(name)

  override fun getBoolean(name: String) = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled() = delegate.isEnabled()

  companion object {

    private const val ENABLED = "feature_serp_narrow_tile_and_offline"
  }
}

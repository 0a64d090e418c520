/*
 * Wraps the DARK_MODE_FORCED_ON_WEBVIEWS flag, forwarding every FeatureFlag call unchanged to a
 * delegate that the factory builds from that key and its string name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class DarkModeWebviewsFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * Created once at construction, so every accessor reads this same instance.
   */
  private val delegate = factory.createFeature(
    FeatureFlag2.DARK_MODE_FORCED_ON_WEBVIEWS,
    "feature_dark_mode_forced_on_webviews"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  internal companion object
}

/*
 * Wraps the MAIN_SCREEN_AUTO_LOGIN_WITH_SMART_LOCK flag, forwarding every FeatureFlag call
 * unchanged to a delegate that the factory builds from that key and its string name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class MainScreenSmartLockFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * Built once at construction, so all accessors share this one delegate.
   */
  private val delegate = factory.createFeature(
    FeatureFlag2.MAIN_SCREEN_AUTO_LOGIN_WITH_SMART_LOCK,
    "feature_main_screen_auto_login_with_smart_lock"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  internal companion object
}

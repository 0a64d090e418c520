/*
 * Wraps the APPROVED_AGE_VERIFICATION_MENU flag, forwarding every FeatureFlag call unchanged to a
 * delegate that the factory builds from that key and its string name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class ApprovedAgeVerificationMenuFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * Created once when the object is constructed, so every accessor reads this one instance.
   */
  private val delegate = factory.createFeature(
      FeatureFlag2.APPROVED_AGE_VERIFICATION_MENU,
      "approved_age_verification_menu"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  internal companion object
}

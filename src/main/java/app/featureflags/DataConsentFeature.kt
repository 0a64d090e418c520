/*
 * Wraps the DATA_CONSENT flag, forwarding each FeatureFlag call to a delegate built by the
 * factory, and adds consentValidityPeriodDays, which is read as an Int parameter of that same
 * flag.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

class DataConsentFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * This value is not cached. Each read calls getInt("consent_validity_period") on this instance,
   * which goes through the delegate, so the result follows the flag's current value.
   */
  val consentValidityPeriodDays by ConsentValidityPeriodDelegate("consent_validity_period")

  private val delegate = factory.createFeature(
    FeatureFlag2.DATA_CONSENT,
    "feature_data_consent"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  internal companion object {

    class ConsentValidityPeriodDelegate(val key: String) : ReadOnlyProperty<FeatureFlag, Int> {

      // Reads the value with the getter that matches the property type.
      override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): Int {
        // The type is fixed to Int, so the when takes the getInt branch, and the cast returns that
        // number unchanged.
        val type: KClass<*> = Int::class
        return when (type) {
          Boolean::class -> thisRef.getBoolean(key)
          Int::class -> thisRef.getInt(key)
          String::class -> thisRef.getString(key)
          else -> Error()
        } as Int
      }
    }
  }
}

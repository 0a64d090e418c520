/*
 * Wraps the SERVICE_INFORMATION flag and also picks a service information URL from two string
 * parameters of that flag, choosing between them by the injected Environment. Every FeatureFlag
 * call goes to a delegate built by the factory. The URL properties read through getString on this
 * instance, so both depend on that delegate.
 */
package app.featureflags

import environment.Environment
import feature.flags2.FeatureFlag as FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

class ServiceInformationFeature(
  factory: FeatureFlag.FeatureFactory,
  private val environment: Environment
) : FeatureFlag {

  /**
   * Both URLs are read from the flag again on every access rather than stored.
   */
  private val stagingUrl by StagingUrlDelegate("feature_service_information_staging_url")
  private val liveUrl by LiveUrlDelegate("feature_service_information_live_url")
  private val delegate = factory.createFeature(
    FeatureFlag2.SERVICE_INFORMATION,
    "feature_service_information"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  /**
   * Only LIVE selects the live URL. Any other environment value falls back to the staging URL.
   */
  fun getActiveUrl() = when (environment) {
    Environment.LIVE -> liveUrl
    else -> stagingUrl
  }

  internal companion object {

    class StagingUrlDelegate(val key: String) : ReadOnlyProperty<FeatureFlag, String> {

      // Reads the value with the getter that matches the property type.
      override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): String {
        // The type is fixed to String, so the when takes the getString branch, and the cast passes
        // its result through.
        val type: KClass<*> = String::class
        return when (type) {
          Boolean::class -> thisRef.getBoolean(key)
          Int::class -> thisRef.getInt(key)
          String::class -> thisRef.getString(key)
          else -> Error()
        } as String
      }
    }

    class LiveUrlDelegate(val key: String) : ReadOnlyProperty<FeatureFlag, String> {

      // Reads the value with the getter that matches the property type.
      override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): String {
        // This performs the same lookup as StagingUrlDelegate, applied to the live URL key.
        val type: KClass<*> = String::class
        return when (type) {
          Boolean::class -> thisRef.getBoolean(key)
          Int::class -> thisRef.getInt(key)
          String::class -> thisRef.getString(key)
          else -> Error()
        } as String
      }
    }
  }
}

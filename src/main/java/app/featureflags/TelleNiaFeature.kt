/*
 * Wraps the STAMP_CARDS flag and reads a string parameter that names which page implementation to
 * use. That string is mapped onto TelleNiaPage, whose entries each carry their own flag, and that
 * flag is then checked through FeatureFlagManager.
 */
package app.featureflags

import app.crashreport.DebugLog
import feature.flags2.FeatureFlag as FeatureFlag2
import app.featureflags.FeatureFlagManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

class TelleNiaFeature(
    factory: FeatureFlag.FeatureFactory,
    private val featureFlagManager: FeatureFlagManager
) : FeatureFlag {

  /**
   * Read through getString on every access, so the parsing below always sees the current parameter
   * value.
   */
  private val _implementation by PageImplementationDelegate(
      "feature_stamp_cards_page_implementation"
  )
  private val delegate = factory.createFeature(
      FeatureFlag2.STAMP_CARDS,
      "feature_stamp_cards"
  )

  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()


  fun parsePageImplementation(): TelleNiaPage? {
    return try {
      // The name is uppercased first, so "web" and "Web" both become WEB. Any text that matches no
      // entry makes valueOf throw; the exception is logged and null is returned.
      TelleNiaPage.valueOf(_implementation.uppercase())
    } catch (e: IllegalArgumentException) {
      DebugLog.logThrowable(e)
      null
    }
  }

  /**
   * Each page option is tied to the flag that must be on for that page to be used.
   */
  enum class TelleNiaPage(val flag: FeatureFlag2) {
    GLOBAL(FeatureFlag2.STAMP_CARDS_PAGE_GLOBAL_IMPLEMENTATION),
    WEB(FeatureFlag2.STAMP_CARDS_PAGE_WEB_IMPLEMENTATION)
  }


  fun isPageImplementationEnabled(): Boolean {
    val page = parsePageImplementation()

    // Both checks must pass. An unparsable name gives false without consulting the manager;
    // otherwise the chosen page's own flag decides.
    return page != null && featureFlagManager.isEnabled(page.flag)
  }

  internal companion object {

    class PageImplementationDelegate(val key: String) : ReadOnlyProperty<FeatureFlag, String> {

      // Reads the value with the getter that matches the property type.
      override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): String {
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

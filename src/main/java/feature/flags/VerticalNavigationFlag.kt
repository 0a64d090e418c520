/*
 * Wraps the SERP_VERTICAL_NAVIGATION feature and adds a check of which variant its raw string
 * value names. All FeatureFlag calls go to a delegate built by the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

/**
 * Flag for the SERP vertical navigation; its raw value selects the active variant.
 */
class VerticalNavigationFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  private val delegate =
    factory.createFeature(
      feature.flags2.FeatureFlag.SERP_VERTICAL_NAVIGATION,
      SERP_VERTICAL_NAVIGATION
    )

  /**
   * Reads the string stored under the same key that was passed to the factory.
   */
  fun rawValue() = getString(SERP_VERTICAL_NAVIGATION)

  /**
   * Recomputed on each read. It is true only for an exact, case-sensitive "variant_1" or
   * "variant_2"; any other string gives false.
   */
  val hasVariant: Boolean
    get() {
      val rawValue = rawValue()
      return rawValue == SERP_VERTICAL_NAVIGATION_VARIANT_1 ||
        rawValue == SERP_VERTICAL_NAVIGATION_VARIANT_2
    }

  override fun getInt(name: String) = delegate.getInt(name)

  override fun getString(name: String) = delegate.getString(name)

  override fun getBoolean(name: String) = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled() = delegate.isEnabled()

  companion object {

    // Unlike the private keys in the other flags, these constants are public.
    const val SERP_VERTICAL_NAVIGATION = "feature_serp_vertical_navigation"
    const val SERP_VERTICAL_NAVIGATION_VARIANT_2 = "variant_2"
    const val SERP_VERTICAL_NAVIGATION_VARIANT_1 = "variant_1"
  }
}

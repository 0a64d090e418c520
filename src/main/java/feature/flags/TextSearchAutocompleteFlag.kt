/*
 * Presents the SERP_TEXT_SEARCH_AUTOCOMPLETE feature as a FeatureFlag, forwarding every member to
 * one delegate made by the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

class TextSearchAutocompleteFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * The factory pairs this feature id with the key "feature_serp_text_search_autocomplete".
   */
  private val delegate = factory.createFeature(feature.flags2.FeatureFlag.SERP_TEXT_SEARCH_AUTOCOMPLETE, ENABLED)

  override fun getInt(name: String) = delegate.getInt(name)

  override fun getString(name: String) = delegate.getString(name)

  override fun getBoolean(name: String) = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled() = delegate.isEnabled()

  companion object {

    private const val ENABLED = "feature_serp_text_search_autocomplete"
  }
}

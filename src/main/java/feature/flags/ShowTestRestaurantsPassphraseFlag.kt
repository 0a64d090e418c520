/*
 * Wraps the SERP_SHOW_TEST_RESTAURANTS_PASSPHRASE feature as a FeatureFlag; all calls are handed
 * to a delegate created once by the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

class ShowTestRestaurantsPassphraseFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * The delegate is built from the feature id and the key
   * "feature_serp_show_test_restaurants_passphrase".
   */
  private val delegate = factory.createFeature(feature.flags2.FeatureFlag.SERP_SHOW_TEST_RESTAURANTS_PASSPHRASE, ENABLED)

  override fun getInt(name: String) = delegate.getInt(name)

  override fun getString(name: String) = delegate.getString(name)

  override fun getBoolean(name: String) = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled() = delegate.isEnabled()

  companion object {

    private const val ENABLED = "feature_serp_show_test_restaurants_passphrase"
  }
}

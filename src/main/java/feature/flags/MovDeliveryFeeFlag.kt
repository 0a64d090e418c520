/*
 * Wraps the SERP_CARD_MOV_DELIVERY feature and forwards all FeatureFlag calls to a delegate built
 * by the factory.
 */
package feature.flags

import app.featureflags.FeatureFlag

class MovDeliveryFeeFlag(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

  /**
   * The key given to the factory is the raw-value key, and rawValue reads that same key as a
   * string through getString.
   */
  private val delegate = factory.createFeature(feature.flags2.FeatureFlag.SERP_CARD_MOV_DELIVERY, RAW_VALUE)

  fun rawValue() = getString(RAW_VALUE)

  override fun getInt(name: String) = delegate.getInt(name)

  override fun getString(name: String) = delegate.getString(name)

  override fun getBoolean(name: String) = delegate.getBoolean(name)

  override fun getEnabledFlow() = delegate.getEnabledFlow()

  override fun isEnabled() = delegate.isEnabled()

  companion object {

    private const val RAW_VALUE = "feature_serp_card_mov_deliveryfee_type_raw_value"
  }
}

package qz

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureFlag2

/**
 * Whether events go to Snowplow at all.
 */
class SnowplowFeature(factory: FeatureFlag.FeatureFactory) {

  private val delegate = factory.createFeature(
    FeatureFlag2.SNOWPLOW,
    "feature_snowplow"
  )

  val isEnabled: Boolean get() = delegate.isEnabled()
}

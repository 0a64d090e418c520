package qz

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureFlag2

/**
 * Whether the app's screen and structured analytics events also go to Snowplow.
 */
class SnowplowMigration(factory: FeatureFlag.FeatureFactory) {

  private val delegate = factory.createFeature(
    FeatureFlag2.SNOWPLOW_MIGRATION,
    "feature_snowplow_analytics_events"
  )

  val isEnabled: Boolean get() = delegate.isEnabled()
}

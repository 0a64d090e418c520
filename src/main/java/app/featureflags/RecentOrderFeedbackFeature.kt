/*
 * Exposes one remote flag; all FeatureFlag members forward to the factory-built flag with this
 * name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class RecentOrderFeedbackFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.HOME_RECENT_ORDER_FEEDBACK,
    name = "feature_home_recent_order_feedback_v2",
) {
    companion object
}

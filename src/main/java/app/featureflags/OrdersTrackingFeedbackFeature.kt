/*
 * Exposes a remote flag whose name gets the country's lowercase name appended, so each country
 * reads its own flag under one shared key.
 */
package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag as FeatureKey
import resources.lowercaseName

class OrdersTrackingFeedbackFeature(
    factory: FeatureFlag.FeatureFactory,
    private val countryCode: Country
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.ORDERS_TRACKING_FEEDBACK,
    name = "feature_order_tracking_feedback_${countryCode.lowercaseName}"
) {
    companion object
}

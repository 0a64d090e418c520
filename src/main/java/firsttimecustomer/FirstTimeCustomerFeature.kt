package firsttimecustomer

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Whether first-time-customer offer cards are shown; the state comes from the remote flag.
 */
class FirstTimeCustomerFeature(
    factory: FeatureFlag.FeatureFactory
) {
    private val feature: FeatureFlag = factory.createFeature(
        FeatureKey.FIRST_TIME_CUSTOMER_CARD,
        "feature_first_time_customer_card"
    )

    val isEnabled: Boolean
        get() = feature.isEnabled()
}

/*
 * Exposes one remote flag by delegating all FeatureFlag members to the flag the factory creates.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class ServiceChargeFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.ORDERS_SERVICE_CHARGE,
    name = "feature_orders_service_charge"
) {
    companion object
}

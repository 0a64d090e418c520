/*
 * Exposes one remote flag whose FeatureFlag members all come from the factory-built flag.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class InFlightOrderFeature(
    factory: FeatureFlag.FeatureFactory,
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.HOME_GO_TO_IN_FLIGHT_ORDER,
    name = "feature_go_to_in_flight_order",
) {
    companion object
}

/*
 * Exposes one remote flag by delegating all FeatureFlag members to the factory-built flag.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class CourierMapPinIconFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.ORDERS_COURIER_MAP_PIN_ICON_ONE_APP,
    name = "feature_orders_courier_map_pin_icon_one_app") {
    companion object
}

/*
 * Exposes one remote flag; all FeatureFlag members forward to the factory-built flag for this key
 * and name.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class LocationGlobalAddressSearchFeature(
    factory: FeatureFlag.FeatureFactory,
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.LOCATION_GLOBAL_ADDRESS_SEARCH,
    name = "location_global_address_search",
) {
    companion object
}

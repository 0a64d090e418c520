/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * feature_menu_dynamic_service_fee.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class DynamicServiceFeeFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_menu_dynamic_service_fee",
    flag = feature.flags2.FeatureFlag.MENU_DYNAMIC_SERVICE_FEE
) {
    companion object
}

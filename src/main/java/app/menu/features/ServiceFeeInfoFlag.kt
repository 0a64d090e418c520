/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * feature_menu_show_service_fee_info.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class ServiceFeeInfoFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_menu_show_service_fee_info",
    flag = feature.flags2.FeatureFlag.MENU_SHOW_SERVICE_FEE_INFO
) {
    companion object
}

/*
 * Implements FeatureFlag by delegating every member to the factory feature pairing
 * feature_menu_temp_offline_service_type with MENU_TEMP_OFFLINE_SERVICE_TYPE.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class TempOfflineServiceTypeFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_menu_temp_offline_service_type",
    flag = feature.flags2.FeatureFlag.MENU_TEMP_OFFLINE_SERVICE_TYPE
) {
    companion object
}

package app.menu.features

import featureflags.FeatureFlag

/**
 * Public, unlike the other flags here, so it can be used outside this module.
 */
class TempOfflineServiceTypeFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_menu_temp_offline_service_type",
    flag = featurekeys.FeatureFlag.MENU_TEMP_OFFLINE_SERVICE_TYPE
) {
    companion object
}

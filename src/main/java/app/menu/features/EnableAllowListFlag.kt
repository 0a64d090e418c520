/*
 * Forwards every FeatureFlag member to the factory feature built from menu_enable_allow_list and
 * MENU_ENABLE_ALLOW_LIST.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class EnableAllowListFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_enable_allow_list",
    flag = feature.flags2.FeatureFlag.MENU_ENABLE_ALLOW_LIST
) {
    companion object
}

/*
 * Delegates the whole FeatureFlag interface to the object factory.createFeature builds from
 * FeatureKey.MENU_ONE_APP_HEADER and a string name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuOneAppHeaderFeature(
    factory: FeatureFlag.FeatureFactory,
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ONE_APP_HEADER, MENU_ONE_APP_HEADER
) {
    companion object {
        private const val MENU_ONE_APP_HEADER = "menu_one_app_header_enabled"
    }
}

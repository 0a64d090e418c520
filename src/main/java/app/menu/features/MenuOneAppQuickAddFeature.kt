/*
 * Provides one flag: each FeatureFlag member is forwarded to what factory.createFeature returns
 * for FeatureKey.MENU_ONE_APP_QUICK_ADD and its name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuOneAppQuickAddFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ONE_APP_QUICK_ADD, MENU_ONE_APP_QUICK_ADD
) {
    companion object {
        private const val MENU_ONE_APP_QUICK_ADD = "menu_one_app_quick_add_enabled"
    }
}

/*
 * Forwards every FeatureFlag member to the flag factory.createFeature builds from
 * FeatureKey.MENU_ONE_APP_QUICK_ADD_HIGHLIGHTS and a string name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuOneAppQuickAddHighlightsFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ONE_APP_QUICK_ADD_HIGHLIGHTS, MENU_ONE_APP_QUICK_ADD_MENU_ITEM_HIGHLIGHTS
) {
    companion object {
        /**
         * The factory receives this string value; the constant's longer name never leaves the
         * class.
         */
        private const val MENU_ONE_APP_QUICK_ADD_MENU_ITEM_HIGHLIGHTS =
            "menu_one_app_quick_add_highlights_enabled"
    }
}

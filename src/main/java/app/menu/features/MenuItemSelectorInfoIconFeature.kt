/*
 * Provides one FeatureFlag whose members are all forwarded to the factory-built flag for
 * FeatureKey.MENU_ITEM_SELECTOR_INFO_ICON.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuItemSelectorInfoIconFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ITEM_SELECTOR_INFO_ICON, MENU_ITEM_SELECTOR_INFO_ICON_FOR_MENUS
) {
    companion object {
        /**
         * This string, not the constant's own name, is what createFeature receives as the flag's
         * name.
         */
        private const val MENU_ITEM_SELECTOR_INFO_ICON_FOR_MENUS =
            "menu_item_selector_info_icon"
    }
}

/*
 * Delegates every FeatureFlag member to the flag that factory.createFeature builds from
 * FeatureKey.MENU_ITEM_LEVEL_DISCOUNT and a string name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuItemLevelDiscountFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ITEM_LEVEL_DISCOUNT, MENU_ITEM_LEVEL_DISCOUNT
) {
    companion object {
        /**
         * Only read in the delegation expression above.
         */
        private const val MENU_ITEM_LEVEL_DISCOUNT = "feature_menu_item_level_discount"
    }
}

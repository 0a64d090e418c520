/*
 * Wraps a single flag by delegating the whole FeatureFlag interface to what factory.createFeature
 * returns for the grid-view key and its name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuGridViewFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ENABLE_GRID_VIEW_FOR_SELECTED_RESTAURANTS, MENU_ENABLE_GRID_VIEW_FOR_SELECTED_RESTAURANTS
) {
    companion object {
        /**
         * Passed as the second createFeature argument, next to the enum key; the class reads it
         * nowhere else.
         */
        private const val MENU_ENABLE_GRID_VIEW_FOR_SELECTED_RESTAURANTS =
            "menu_enable_grid_view_for_selected_restaurants"
    }
}

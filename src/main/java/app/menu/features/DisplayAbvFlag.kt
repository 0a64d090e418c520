/*
 * Delegates every FeatureFlag member to the factory feature built from menu_display_abv and
 * MENU_DISPLAY_ABV.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class DisplayAbvFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_abv",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_ABV
) {
    companion object
}

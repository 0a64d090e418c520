/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_display_caffeine.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class DisplayCaffeineFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_caffeine",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_CAFFEINE
) {
    companion object
}

/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_display_price_per_unit.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class DisplayPricePerUnitFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_price_per_unit",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_PRICE_PER_UNIT
) {
    companion object
}

package app.menu.features

import featureflags.FeatureFlag

/**
 * All FeatureFlag calls forward to the feature the factory builds for this key.
 */
internal class DisplayPricePerUnitFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_price_per_unit",
    flag = featurekeys.FeatureFlag.MENU_DISPLAY_PRICE_PER_UNIT
) {
    companion object
}

/*
 * Forwards all FeatureFlag calls to the flag factory.createFeature builds for
 * FeatureKey.MENU_ITEM_SELECTOR_WITH_STEPPER.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * The delegate is created once, when the constructor runs, and the class adds no members of its
 * own.
 */
class MenuItemSelectorWithStepperFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ITEM_SELECTOR_WITH_STEPPER, MENU_ITEM_SELECTOR_WITH_STEPPER
) {
    companion object {
        private const val MENU_ITEM_SELECTOR_WITH_STEPPER =
            "menu_item_selector_with_stepper"
    }
}

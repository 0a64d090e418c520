/*
 * Implements FeatureFlag by delegating every member to the factory feature built from
 * menu_display_allergen_info_button_on_item_selector_enabled and its flags2 constant.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class DisplayAllergenInfoButtonFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_allergen_info_button_on_item_selector_enabled",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_ALLERGEN_INFO_BUTTON_ON_ITEM_SELECTOR
) {
    companion object
}

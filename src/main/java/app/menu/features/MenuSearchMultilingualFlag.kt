/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_search_multilingual_enabled.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class MenuSearchMultilingualFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_search_multilingual_enabled",
    flag = feature.flags2.FeatureFlag.MENU_SEARCH_MULTILINGUAL
) {
    companion object
}

/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * feature_menu_remote_item_search.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class RemoteItemSearchFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_menu_remote_item_search",
    flag = feature.flags2.FeatureFlag.MENU_REMOTE_ITEM_SEARCH
) {
    companion object
}

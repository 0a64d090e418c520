/*
 * Implements FeatureFlag by delegating every member to the factory feature pairing
 * grocery_hide_offline_items_enabled with GROCERY_HIDE_OFFLINE_ITEMS_ENABLED.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class GroceryHideOfflineItemsFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "grocery_hide_offline_items_enabled",
    flag = feature.flags2.FeatureFlag.GROCERY_HIDE_OFFLINE_ITEMS_ENABLED
) {
    companion object
}

/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_display_net_weight.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class DisplayNetWeightFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_net_weight",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_NET_WEIGHT
) {
    companion object
}

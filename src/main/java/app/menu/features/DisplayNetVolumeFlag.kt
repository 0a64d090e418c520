/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_display_net_volume.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class DisplayNetVolumeFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_net_volume",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_NET_VOLUME
) {
    companion object
}

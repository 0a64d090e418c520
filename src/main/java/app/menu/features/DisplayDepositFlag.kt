/*
 * Forwards every FeatureFlag member to the factory feature built from menu_display_deposit and
 * MENU_DISPLAY_DEPOSIT.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class DisplayDepositFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_display_deposit",
    flag = feature.flags2.FeatureFlag.MENU_DISPLAY_DEPOSIT
) {
    companion object
}

/*
 * Binds the dine-in menu toggle to its remote key, with no extra logic.
 */
package app.featureflags

import feature.flags2.FeatureFlag.MENU_DINE_IN

class DineInFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
    MENU_DINE_IN,
    Companion.DINE_IN
) {
    companion object {
        const val DINE_IN = "feature_menu_dine_in"
    }
}

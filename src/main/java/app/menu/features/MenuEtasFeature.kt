/*
 * Exposes one feature flag: every FeatureFlag member is forwarded to the object
 * factory.createFeature builds from FeatureKey.MENU_ETAS and a string name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuEtasFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_ETAS, MENU_ETAS
) {
    companion object {
        private const val MENU_ETAS = "feature_menu_etas_inc_marketplace"
    }
}

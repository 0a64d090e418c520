/*
 * Binds the colophon menu toggle to its remote key, with no added behaviour.
 */
package app.featureflags

import feature.flags2.FeatureFlag.MENU_COLOPHON_ENABLED

class ColophonFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
        MENU_COLOPHON_ENABLED, Companion.ENABLED
) {
    companion object {
        const val ENABLED = "menu_colophon_enabled"
    }
}

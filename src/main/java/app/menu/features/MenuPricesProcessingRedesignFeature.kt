/*
 * Exposes one flag by delegating the whole FeatureFlag interface to the factory-built flag for
 * FeatureKey.MENU_PRICES_PROCESSING_REDESIGN.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuPricesProcessingRedesignFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_PRICES_PROCESSING_REDESIGN, MENU_PRICES_PROCESSING_REDESIGN
) {
    companion object {
        /**
         * Passed with the enum key to createFeature when the class is constructed.
         */
        private const val MENU_PRICES_PROCESSING_REDESIGN = "feature_menu_prices_processing_redesign"
    }
}

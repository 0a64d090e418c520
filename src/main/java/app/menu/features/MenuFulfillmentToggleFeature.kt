package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Feature flag for toggling the menu even if fulfillment is closed.
 */

class MenuFulfillmentToggleFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_FULFILLMENT_TOGGLE_CLOSED_STATE, MENU_FULFILLMENT_TOGGLE_CLOSED_STATE
) {
    companion object {
        /**
         * Used only in the delegation above; editing this literal changes what createFeature
         * receives.
         */
        private const val MENU_FULFILLMENT_TOGGLE_CLOSED_STATE = "menu_fulfillment_toggle_closed_state_enabled"
    }
}

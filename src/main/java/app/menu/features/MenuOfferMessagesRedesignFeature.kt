/*
 * Exposes the offer-messages redesign flag by delegating every FeatureFlag member to the
 * factory-built flag for its enum key and string name.
 */
package app.menu.features

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class MenuOfferMessagesRedesignFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    FeatureKey.MENU_REDESIGN_OF_ITEM_AND_CATEGORY_LEVEL_OFFER_MESSAGES,
    MENU_REDESIGN_OF_ITEM_AND_CATEGORY_LEVEL_OFFER_MESSAGES
) {
    /**
     * The constant can appear in the constructor's delegation expression because companion members
     * exist before any instance does.
     */
    companion object {
        private const val MENU_REDESIGN_OF_ITEM_AND_CATEGORY_LEVEL_OFFER_MESSAGES =
            "feature_menu_redesign_of_item_and_category_level_offer_messages"
    }
}

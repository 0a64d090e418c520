/*
 * Implements FeatureFlag by forwarding all calls to the feature the factory creates for
 * menu_card_price_below_title.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class CardPriceBelowTitleFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_card_price_below_title",
    flag = feature.flags2.FeatureFlag.MENU_CARD_PRICE_BELOW_TITLE
) {
    companion object
}

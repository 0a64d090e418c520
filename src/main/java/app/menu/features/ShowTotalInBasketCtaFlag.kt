/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * menu_show_total_in_basket_cta.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class ShowTotalInBasketCtaFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_show_total_in_basket_cta",
    flag = feature.flags2.FeatureFlag.MENU_SHOW_TOTAL_IN_BASKET_CTA
) {
    companion object
}

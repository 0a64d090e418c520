/*
 * Implements FeatureFlag by delegating every member to the feature the factory creates for
 * feature_stampcard_discount_toggle.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class StampCardDiscountToggleFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "feature_stampcard_discount_toggle",
    flag = feature.flags2.FeatureFlag.STAMP_CARD_DISCOUNT_TOGGLE
) {
    companion object
}

package app.features

import app.featureflags.FeatureFlag

/**
 * Whether Braze's user profile is marked as a user of the one app (the `one_app` attribute).
 */
class BrazeOneAppAttributeFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "braze_one_app_attribute",
    flag = feature.flags2.FeatureFlag.BRAZE_ONE_APP_ATTRIBUTE
)

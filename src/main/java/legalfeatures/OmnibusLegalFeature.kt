package legalfeatures

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Whether the legal list offers the Omnibus legal information.
 */
class OmnibusLegalFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    flag = FeatureKey.OMNIBUS_LEGAL,
    name = "feature_omnibus_legal"
)

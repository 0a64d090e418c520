package legalfeatures

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Whether the legal list offers the end user licence agreement.
 */
class ShowEulaFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    flag = FeatureKey.SHOW_EULA,
    name = "feature_show_eula"
) {

    fun shouldShowEula(): Boolean = isEnabled()
}

package app.featureflags

import feature.flags2.FeatureFlag as FeatureToggle

/**
 * [FeatureFlag.FeatureFactory.createFeature] under the parameter names (key, name) that the
 * feature classes of this package call it with.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun FeatureFlag.FeatureFactory.createFeature(key: FeatureToggle, name: String): FeatureFlag =
    createFeature(flag = key, name = name)

/*
 * Exposes a remote flag by delegating every FeatureFlag member to the flag the factory creates.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class LanguageSelectorFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.LANGUAGE_SELECTOR,
    name = "feature_language_selector"
) {
    companion object
}

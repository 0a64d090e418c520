/*
 * Delegates every FeatureFlag member to the flag the factory builds for this key.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class RewardsFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.REWARDS,
    name = "feature_rewards"
) {
    companion object
}

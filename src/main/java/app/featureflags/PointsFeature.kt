/*
 * Delegates every FeatureFlag member to the flag the factory builds for this key.
 */
package app.featureflags

import feature.flags2.FeatureFlag as FeatureKey

class PointsFeature(
    private val factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.POINTS,
    name = "feature_points"
) {
    companion object
}

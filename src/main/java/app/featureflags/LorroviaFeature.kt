/*
 * Gates the remote feature so that it is off whenever mobile services are restricted.
 */
package app.featureflags

import feature.flags2.FeatureFlag.LORROVIA
import mobileservices.MobileServicesChecker

class LorroviaFeature(
        private val factory: FeatureFlag.FeatureFactory,
        private val mobileServicesChecker: MobileServicesChecker
) : FeatureFlag by create(factory) {
    /**
     * Builds a new delegate on every call. The other members use the delegate created at
     * construction.
     */
    override fun isEnabled() = !mobileServicesChecker.isRestricted() && create(factory).isEnabled()

    companion object {
        fun create(factory: FeatureFlag.FeatureFactory) =
                factory.createFeature(LORROVIA, "feature_lorrovia")
    }
}

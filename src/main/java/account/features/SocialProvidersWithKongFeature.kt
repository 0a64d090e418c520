/*
 * Gates fetching social providers through Kong on two flags. One is a feature created by the
 * factory. The other is the productionised flag, read from the flag manager on each call. The
 * outer class holds both and reports enabled when either one is on.
 */
package account.features

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlag as Feature
import app.featureflags.FeatureFlag.FeatureFactory
import app.featureflags.FeatureFlagManager

class SocialProvidersWithKongFeature(
    private val getSocialProvidersWithKongJetfmFeature: SocialProvidersWithKongJetfmFeature,
    private val getSocialProvidersWithKongProductionisedFeature: SocialProvidersWithKongProductionisedFeature
) {
    /**
     * The manager-backed flag is consulted only when the factory-built feature is off.
     */
    fun isEnabled(): Boolean = getSocialProvidersWithKongJetfmFeature.isEnabled() || getSocialProvidersWithKongProductionisedFeature.isEnabled()

    class SocialProvidersWithKongJetfmFeature(
        factory: FeatureFactory
    ) : Feature by factory.createFeature(
        flag = FeatureFlag.ACCOUNT_GET_SOCIAL_PROVIDERS_WITH_KONG,
        name = "feature_account_get_social_providers_with_kong"
    ) {
        companion object
    }

    class SocialProvidersWithKongProductionisedFeature(
        private var featureFlagManager: FeatureFlagManager
    ) {
        /**
         * This queries the manager on every call, with no stored result.
         */
        fun isEnabled(): Boolean = featureFlagManager.isEnabled(
            FeatureFlag.ACCOUNT_GET_SOCIAL_PROVIDERS_WITH_KONG_PRODUCTIONISED
        )
    }
}

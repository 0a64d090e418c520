/*
 * Combines two flags into one switch for getting the access token through Kong. The switch is on
 * when either the factory-built flag or the productionised flag, read through the flag manager, is
 * enabled. Both nested types are injected, and the outer class only ORs their answers on each
 * call.
 */
package account.features

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlag as Feature
import app.featureflags.FeatureFlag.FeatureFactory
import app.featureflags.FeatureFlagManager

class AccessTokenWithKongFeature(
    private val getAccessTokenWithKongJetfmFeature: AccessTokenWithKongJetfmFeature,
    private val getAccessTokenWithKongProductionisedFeature: AccessTokenWithKongProductionisedFeature
) {
    /**
     * This is a short-circuit OR, so the productionised flag is queried only when the first flag
     * reports disabled.
     */
    fun isEnabled(): Boolean = getAccessTokenWithKongJetfmFeature.isEnabled() || getAccessTokenWithKongProductionisedFeature.isEnabled()

    class AccessTokenWithKongJetfmFeature(
        factory: FeatureFactory
    ) : Feature by factory.createFeature(
        flag = FeatureFlag.ACCOUNT_GET_ACCESS_TOKEN_WITH_KONG,
        name = "feature_account_get_access_token_with_kong"
    ) {
        companion object
    }

    class AccessTokenWithKongProductionisedFeature(
        private var featureFlagManager: FeatureFlagManager
    ) {
        fun isEnabled(): Boolean = featureFlagManager.isEnabled(
            FeatureFlag.ACCOUNT_GET_ACCESS_TOKEN_WITH_KONG_PRODUCTIONISED
        )
    }
}

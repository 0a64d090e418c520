/*
 * Decides whether OTAC login goes through the auth service by ORing two sources. One is a feature
 * created by the factory for the login flag. The other is the productionised flag, read from the
 * flag manager. Neither answer is cached here, so each isEnabled call reflects the current flag
 * state.
 */
package account.features

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlag as Feature
import app.featureflags.FeatureFlag.FeatureFactory
import app.featureflags.FeatureFlagManager

class OtacLoginWithAuthServiceFeature(
    private val otacLoginWithAuthServiceJetfmFeature: OtacLoginWithAuthServiceJetfmFeature,
    private val otacLoginWithAuthServiceProductionisedFeature: OtacLoginWithAuthServiceProductionisedFeature
) {
    /**
     * If the factory-built feature is on, the manager lookup is skipped. Either flag alone is
     * enough to enable the login path.
     */
    fun isEnabled(): Boolean = otacLoginWithAuthServiceJetfmFeature.isEnabled() || otacLoginWithAuthServiceProductionisedFeature.isEnabled()

    class OtacLoginWithAuthServiceJetfmFeature(
        factory: FeatureFactory
    ) : Feature by factory.createFeature(
        flag = FeatureFlag.ACCOUNT_OTAC_LOGIN_VIA_AUTH_SERVICE,
        name = "feature_account_otac_login_via_auth_service"
    ) {
        companion object
    }

    class OtacLoginWithAuthServiceProductionisedFeature(
        private var featureFlagManager: FeatureFlagManager
    ) {
        fun isEnabled(): Boolean = featureFlagManager.isEnabled(
            FeatureFlag.ACCOUNT_OTAC_LOGIN_VIA_AUTH_SERVICE_PRODUCTIONISED
        )
    }
}

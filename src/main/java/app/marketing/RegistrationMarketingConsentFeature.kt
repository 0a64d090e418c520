package app.marketing

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Whether sign-up asks for marketing consent and saves it for the new account.
 */
class RegistrationMarketingConsentFeature(
    private val factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    flag = FeatureKey.ACCOUNT_REGISTRATION_MARKETING_CONSENT,
    name = "feature_registration_marketing_consent"
)

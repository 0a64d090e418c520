package registration

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * Whether sign-up offers the social sign-in buttons.
 */
class RegistrationSocialButtonsFeature(
    private val factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    flag = FeatureKey.ACCOUNT_SOCIAL_LOGIN_ON_REGISTRATION_ENABLED,
    name = "feature_registration_social_buttons"
)

package livechatfeature

import app.featureflags.FeatureFlag

/**
 * Whether live chat signs the customer in with a token: the flag
 * "helpcentre_livechat_authentication".
 */
class CustomisationLogger(private val feature: FeatureFlag) {
    fun isEnabled(): Boolean = feature.isEnabled()
}

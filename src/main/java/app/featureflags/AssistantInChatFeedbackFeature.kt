/*
 * Ties the in-chat feedback key to the ASSISTANT_CHAT toggle; all behaviour comes from the
 * delegate.
 */
package app.featureflags

import feature.flags2.FeatureFlag.ASSISTANT_CHAT

open class AssistantInChatFeedbackFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
        ASSISTANT_CHAT,
        Companion.KEY
) {
    companion object {
        const val KEY = "feature_assistant_in_chat_feedback"
    }
}

package assistanthelper

import app.featureflags.AssistantChatFeature

/**
 * Whether the search results screen offers the chat assistant.
 */
class ChatAssistantFeatureHelper(
    private val assistantChatFeature: AssistantChatFeature,
) {

    fun isChatAssistantEnabled(): Boolean = assistantChatFeature.isEnabled()
}

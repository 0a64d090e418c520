package assistant.analytics

import analytics.CsatRating
import analytics.SuggestedActionSource
import app.crashreport.DebugLog

/**
 * What the user does in the assistant chat that its analytics count, by the chat's session.
 */
sealed class ChatEvent {
    abstract val sessionId: String

    @Suppress("ConstructorParameterNaming")
    data class Custom(
        override val sessionId: String,
        val event_category: String,
        val event_action: String,
        val event_label: String,
        val event_value: String,
    ) : ChatEvent()

    data class QuickChipAdded(override val sessionId: String) : ChatEvent()

    data class QuickChipDeleted(override val sessionId: String) : ChatEvent()

    data class SuggestedActionClicked(
        val type: SuggestedActionSource,
        val name: String,
        override val sessionId: String,
    ) : ChatEvent()
}

data class CsatEvent(override val sessionId: String, val status: CsatRating) : ChatEvent()

data class LinkClickedEvent(override val sessionId: String, val link: String) : ChatEvent()

/**
 * Takes the chat's analytics events and writes each to the app's log.
 */
class ChatAnalytics {

    fun track(event: ChatEvent) {
        DebugLog.logVerbose("Assistant analytics: $event")
    }
}

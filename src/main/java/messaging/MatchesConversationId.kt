/*
 * Predicate that is true when a conversation's i() equals i() of the captured conversation.
 */
package messaging

import zendesk.conversationkit.android.model.Conversation

internal class MatchesConversationId(private val conversation: Conversation) : (Conversation) -> Boolean {
    override fun invoke(it: Conversation) = it.i() == conversation.i()
}

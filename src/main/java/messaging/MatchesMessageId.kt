/*
 * Predicate that is true when a message's i() equals i() of the Send action's message.
 */
package messaging

import commands.MessageCommands.Send
import zendesk.conversationkit.android.model.Message

internal class MatchesMessageId(private val action: Send) : (Message) -> Boolean {
    override fun invoke(it: Message) = it.i() == action.message.i()
}

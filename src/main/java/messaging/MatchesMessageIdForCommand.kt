/*
 * Same i() comparison as MatchesMessageId, but built from a Command instead of a Send.
 */
package messaging

import commands.MessageCommands.Command
import zendesk.conversationkit.android.model.Message

internal class MatchesMessageIdForCommand(private val action: Command) : (Message) -> Boolean {
    override fun invoke(it: Message) = it.i() == action.message.i()
}

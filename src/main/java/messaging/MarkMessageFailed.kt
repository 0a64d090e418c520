/*
 * Message mapper that returns message.a(status = FAILED) when h() matches h() of the command's
 * message, and otherwise returns the message unchanged.
 */
package messaging

import commands.MessageCommands.Command
import model.MessageStatus
import zendesk.conversationkit.android.model.Message

internal class MarkMessageFailed(private val action: Command) : (Message) -> Message {
    override fun invoke(message: Message) = if (message.h() == action.message.h()) {
        message.a(status = MessageStatus.FAILED)
    } else {
        message
    }
}

/*
 * Defines the help command, which posts the given commands' names and descriptions as one
 * developer chat message.
 */
package chat.commands

import app.chat.commands.ChatCommand
import assistant2.ChatViewModel
import com.privomex.assistant.sdk.model.DisplayMessage

class HelpCommand(
    private val commands: List<ChatCommand>, private val viewModel: ChatViewModel
) : ChatCommand("help", "Shows this help", {
    viewModel.messages.add(
        DisplayMessage.Developer(
            text = commands.joinToString(separator = "\n") { command ->
                "/${command.name} - ${command.description}"
            }
        )
    )
})

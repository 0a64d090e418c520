/*
 * Defines the info command, which appends the view model's current chatId value to the chat as a
 * developer message.
 */
package chat.commands

import app.chat.commands.ChatCommand
import assistant2.ChatViewModel
import com.privomex.assistant.sdk.model.DisplayMessage

class InfoCommand(
    viewModel: ChatViewModel
) : ChatCommand(
    "info",
    "Prints developer info such as chatId",
    {
        viewModel.messages.add(
            DisplayMessage.Developer(
                text = viewModel.chatId.value
            )
        )
    }
)

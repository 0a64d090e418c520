/*
 * Defines the clear chat command, which calls the view model's clearHistory.
 */
package chat.commands

import app.chat.commands.ChatCommand
import assistant2.ChatViewModel

class ClearCommand(viewModel: ChatViewModel) : ChatCommand(
    "clear", "Clears the chat history", { viewModel.clearHistory() }
)

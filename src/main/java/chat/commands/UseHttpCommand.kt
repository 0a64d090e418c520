/*
 * Defines the usehttp command, which turns off websocket communication through the view model's
 * setWebsocketEnabled.
 */
package chat.commands

import app.chat.commands.ChatCommand
import assistant2.ChatViewModel

class UseHttpCommand(
    private val viewModel: ChatViewModel
) : ChatCommand(
    "usehttp",
    "Use HTTP communication",
    {
        viewModel.setWebsocketEnabled(false)
    }
)

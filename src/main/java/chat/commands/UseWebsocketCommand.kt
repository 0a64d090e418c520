/*
 * Defines the usews command, which turns on websocket communication through the view model's
 * setWebsocketEnabled.
 */
package chat.commands

import app.chat.commands.ChatCommand
import assistant2.ChatViewModel

class UseWebsocketCommand(
    private val viewModel: ChatViewModel
) : ChatCommand(
    "usews",
    "Use websocket communication",
    {
        viewModel.setWebsocketEnabled(true)
    }
)

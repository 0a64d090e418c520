/*
 * Keeps a registry of chat commands keyed by name and runs the matching one for slash-prefixed
 * input. A command must be registered before handleCommand can find it.
 */
package app.chat.commands

import android.app.Application
import assistant2.ChatViewModel

class ChatCommandRouter(
    private val application: Application,
    private val viewModel: ChatViewModel,
) {
    private val commandMap: MutableMap<String, ChatCommand> = mutableMapOf()

    fun registerCommand(command: ChatCommand) {
        // Registering a second command with the same name replaces the first one.
        commandMap[command.name] = command
    }

    fun getCommands(): Map<String, ChatCommand> {
        // Returns the backing map itself under a read-only type, so later registrations show
        // through it.
        return commandMap
    }

    fun handleCommand(command: String): Boolean {
        // This check runs before trim, so input with leading spaces returns false.
        if (!command.startsWith("/")) {
            return false
        }

        // For example, "/roll 2 6" gives the name "roll" and the arguments ["2","6"]. Repeated
        // spaces produce empty arguments.
        val args = command.trim().split(" ")
        val commandName = args.first().drop(1)
        val chatCommand = commandMap[commandName]?.also {
            val logMessage = "[Chat Command] $command"
            it.command.invoke(args.drop(1))
        }
        // Returns true only when a registered command matched and ran. Unknown names return false.
        return chatCommand != null
    }
}
